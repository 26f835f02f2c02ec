/*
 * Turns registry entry arrays into ContentInfo descriptors and, on request, into live BaseContent
 * instances. createInfo unpacks one entry and checks that its implementation class loads, and
 * createInfos and createContents both walk ContentRegistry.getEntries() through it. Entries whose
 * class cannot be loaded or constructed are dropped with a printed stack trace, so results can be
 * shorter than the registry.
 */
package com.soldarix.contents.loader;

import android.app.Activity;
import android.content.Context;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.contents.model.ContentType2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class ContentLoader {
    
    /**
     * Entry layout by index: 0 class name, 1 type, 2 icon resource, 3 label string resource, 4
     * enabled, 5 isNew, 6 isTrial, then the optional 7 required package and 8 info URL.
     */
    private static ContentInfo createInfo(Context context, Object[] objects) {
        ContentInfo info = null;
        
        String implClassName = (String) objects[0];
        ContentType2 type = (ContentType2) objects[1];
        Integer icon = (Integer) objects[2];
        String label = context.getString(((Integer) objects[3]).intValue());
        Boolean enabled = (Boolean) objects[4];
        Boolean isNew = (Boolean) objects[5];
        Boolean isTrial = (Boolean) objects[6];
        
        String requiredPackage = null;
        // A seven-element entry throws ArrayIndexOutOfBoundsException here and again at index 8,
        // and the catch leaves the field null.
        try {
            requiredPackage = (String) objects[7];
        }catch (Exception e) {}
        String infoUrl = null;
        try {
            infoUrl = (String) objects[8];
        }catch (Exception e) {}
        
        try {
            // A class that cannot be found lands in the catch and yields null, which both callers
            // treat as a skip.
            Class<?> implClass = Class.forName(implClassName);
            if (implClass != null) {
                info = new ContentInfo(type, icon.intValue(), label, enabled.booleanValue(), isNew.booleanValue(), isTrial.booleanValue(), requiredPackage, infoUrl);
            }
        }catch (Exception e) {
            e.printStackTrace();
            info = null;
        }

        
        return info;
    }
    
    /**
     * Returns null without an activity. Each class needs a public (ContentInfo, Activity,
     * ContentListener) constructor, and any reflection or constructor failure leaves that content
     * out.
     */
    public static ArrayList<BaseContent> createContents(Activity activity, ContentListener listener) {
        ArrayList<BaseContent> contents = null;
        if (activity != null) {
            ArrayList<Object[]> contentEntries = ContentRegistry.getEntries();
            contents = new ArrayList<BaseContent>();
            for (Object[] entry : contentEntries) {
                ContentInfo info = createInfo(activity, entry);
                if (info != null) {
                    BaseContent content = null;
                    try {
                        Class<?> implClass = Class.forName((String) entry[0]);
                        Constructor<?> constructor = implClass.getConstructor(new Class[]{ContentInfo.class, Activity.class, ContentListener.class});
                        content = (BaseContent) constructor.newInstance(info, activity, listener);
                    }catch (Exception e) {
                        e.printStackTrace();
                        content = null;
                    }
                        
                    if (content != null)
                        contents.add(content);
                }
            }
        }
        
        return contents;
    }
    
	/**
	 * Same walk as createContents but stops at the descriptors, so a plain Context is enough; a
	 * null context gives null.
	 */
	public static ArrayList<ContentInfo> createInfos(Context context) {
        ArrayList<ContentInfo> infos = null;
        if (context != null) {
            ArrayList<Object[]> contentEntries = ContentRegistry.getEntries();
            infos = new ArrayList<ContentInfo>();
            for (Object[] entry : contentEntries) {
                ContentInfo info = createInfo(context, entry);
                if (info != null)
                    infos.add(info);
            }
        }
        
        return infos;
    }

}
