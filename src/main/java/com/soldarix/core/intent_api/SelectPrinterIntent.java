/*
 * Handles the printer-selection action, whose processIntent does nothing and returns -1. The
 * static helpers pack a printer's session id and its extended option groups into a Bundle.
 * buildPrinterOptions fetches each option group by driver name from PrintingManager, and
 * buildChoiceOption turns each group into a nested Bundle.
 */
package com.soldarix.core.intent_api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.soldarix.apf.printoption.Choice;
import vn.soldarix.apf.printoption.ChoiceGroup;

public class SelectPrinterIntent extends IntentHandler {

    @Override
    protected int processIntent(IntentData mIntentData, Context mContext, Intent intentReceived) {
        return -1;
    }

    public SelectPrinterIntent() {
        super(ActionType.E_TYPE_SELECT_PRINTER);
    }


    @Override
    protected List<String> createActions() {
        return Arrays.asList("com.soldarix.kantanprint.action.SELECT_PRINTER");
    }
    
    
    /**
     * The result is an empty Bundle when the manager, the driver or the driver info is null.
     */
    public static Bundle buildPrinterOptions(PrintingManager printingManager, OnlineDriver pOnlineDriver) {
        Bundle bundle = new Bundle();
        if (printingManager != null && pOnlineDriver != null) {
            if (pOnlineDriver.getDriverInfo() != null) {
                String driverName = pOnlineDriver.getDriverInfo().getName();
                bundle.putString("PRT_PRINTER_ID", pOnlineDriver.getSessionId());
                // A group the manager returns as null is stored as a null nested Bundle under its
                // key.
                bundle.putBundle("EX_OPT_MEDIA_SIZE", buildChoiceOption(printingManager.getExPageSizes(driverName)));
                bundle.putBundle("EX_OPT_MEDIA_TYPE", buildChoiceOption(printingManager.getExPaperTypes(driverName)));
                bundle.putBundle("EX_OPT_MEDIA_SOURCE", buildChoiceOption(printingManager.getExPaperSources(driverName)));
                bundle.putBundle("EX_OPT_COLOR_MODEL", buildChoiceOption(printingManager.getExColorModels(driverName)));
                bundle.putBundle("EX_OPT_PRINT_QUALITY", buildChoiceOption(printingManager.getExPrintQualities(driverName)));
                bundle.putBundle("EX_OPT_PRINT_DUPLEX", buildChoiceOption(printingManager.getExDuplex(driverName)));
            }
        }
        
        return bundle;
    }   
    
    
    /**
     * Returns null for a null group. Otherwise it gives the group's keyword, display text, default
     * index and, when the group has a choice list, its values and display texts as two lists.
     */
    public static Bundle buildChoiceOption(ChoiceGroup choiceGroup) {
        Bundle bundle = null;
        
        if (choiceGroup != null) {
            bundle = new Bundle();
            bundle.putString("OPT_KEYWORD", choiceGroup.name);
            bundle.putString("OPT_DISPLAY", choiceGroup.description);
            bundle.putInt("OPT_DEFAULT_IDX", choiceGroup.selectedIndex);
            ArrayList<String> values = new ArrayList<String>();
            ArrayList<String> displays = new ArrayList<String>();
            ArrayList<Choice> choiceList = choiceGroup.choices;
            if (choiceList != null) {
                for (Choice choice : choiceList) {
                    // Null choices are skipped in both lists, so the values and displays stay the
                    // same length and in step.
                    if (choice != null) {
                        values.add(choice.getValue());
                        displays.add(choice.getDescription());
                    }
                }                
                bundle.putStringArrayList("OPT_CHOICE_VALUES", values);
                bundle.putStringArrayList("OPT_CHOICE_DISPLAYS", displays);
            }                                    
        }
        
        return bundle;
    }

}
