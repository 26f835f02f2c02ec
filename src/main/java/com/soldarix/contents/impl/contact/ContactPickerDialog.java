/*
 * Full-screen dialog that lists device contacts and tracks the chosen ones by id. It exports them,
 * with their phones, emails and postal addresses, to a PDF in a temporary folder. ContactLoadTask
 * starts on create and again from startContactLoad, and updateWidth reads the names and sets the
 * content resolver. On OK with at least one selection and mounted external storage,
 * SaveContactsTask calls saveSelectedContacts. That picks the output path, fills the three detail
 * maps through loadDetails and gives collectSelected's list to ContactPdfExporter. dismiss
 * releases the adapter, bitmaps and maps.
 */
package com.soldarix.contents.impl.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.storage.ExternalStorage;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ContactPickerDialog  extends BaseDialog implements View.OnClickListener {

	ListView listView = null;
	ArrayList<ContactInfo> contacts = null;
	ContactListAdapter adapter = null;
    private ContentResolver resolver = null;

	/**
	 * Toggled by the select button; it tracks the last bulk action, not the per-contact state.
	 */
	boolean allSelected = false;

    Context context;
    /**
     * Ids of chosen contacts. The set drives preselection on reload, the export filter in
     * collectSelected and the IN clause in loadDetails.
     */
    HashSet<String> selectedIds;
    /**
     * Seeded from the content's last path, then overwritten by saveSelectedContacts with the new
     * export path, which SaveContactsTask reports to the listener.
     */
    String text;
    ContactSelectionListener listener;

    /**
     * Keyed by contact id and rebuilt by loadDetails before each export; contacts without rows
     * have no key.
     */
    private HashMap<String, ArrayList<ContactPhone>> phonesByContact;
    private HashMap<String, ArrayList<ContactEmail>> emailsByContact;
    private HashMap<String, ArrayList<ContactAddress>> addressesByContact;


    public ContactPickerDialog(Context ctx, ContactSelectionListener l) {
		super(ctx, R.style.full_screen_dialog);
		context = ctx;
        listener = l;
		selectedIds = new HashSet<String>();

	}

    /**
     * Selecting adds every listed id; deselecting clears the set first. Each contact's selected
     * flag is set to match, and the button label flips to the opposite action.
     */
    void applySelection(boolean selected)
    {
        if(selected)
        {
            ((Button)findViewById(R.id.select_button)).setText(context.getString(R.string.label_deselect_all));
        }
        else
        {
            selectedIds.clear();
            ((Button)findViewById(R.id.select_button)).setText(context.getString(R.string.label_select_all));
        }

        for(final ContactInfo contact : contacts)
        {
            if(selected)
            {
                selectedIds.add(contact.id);
            }
            contact.selected = selected;
            if(adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Groups phone rows of the selected contacts by contact id. Rows with a null type are skipped.
     * Any exception, such as a non-numeric type, ends the scan but keeps the rows already read,
     * and the cursor is still closed.
     */
    private void loadPhones(String baseSelect)
    {
        Cursor cursor = null;
        try {
            cursor = resolver.query(Phone.CONTENT_URI, null, baseSelect, null, null);
            if (cursor == null) {
                return;
            }

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
				final String typeStr = cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Phone.TYPE));
				if(typeStr != null)
				{
					final String contactId = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID));
					ArrayList<ContactPhone> list = phonesByContact.get(contactId);
					// The first row for a contact creates its list; later rows append to it.
					if(list == null)
					{
						phonesByContact.put(contactId, new ArrayList<ContactPhone>(0));
					}
					ContactPhone phone = new ContactPhone(new ContactInfo());
					// Types outside home, mobile, work and other get a null label.
					phone.type = getPhoneLabel(Integer.valueOf(typeStr));
					phone.value = cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Phone.NUMBER));
					phonesByContact.get(contactId).add(phone);
				}
                cursor.moveToNext();
            }
        }
        catch(Exception ex)
        {
            // ignore
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

	/**
	 * Returns null for email types other than home, other, mobile and work.
	 */
	private String getEmailLabel(int type)
	{
		String label = null;
		switch (type)
		{
		case CommonDataKinds.Email.TYPE_HOME:
			label = context.getString(R.string.contact_out_email_home);
			break;
		case CommonDataKinds.Email.TYPE_OTHER:
			label = context.getString(R.string.contact_out_email_other);
			break;
		case CommonDataKinds.Email.TYPE_MOBILE:
			label = context.getString(R.string.contact_out_email_mobile);
			break;
		case CommonDataKinds.Email.TYPE_WORK:
			label = context.getString(R.string.contact_out_email_work);
			break;
		}
		return label;
	}

	/**
	 * Same scan as loadPhones, but it fills emailsByContact with email addresses and email type
	 * labels.
	 */
	private void loadEmails(String baseSelect) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(CommonDataKinds.Email.CONTENT_URI, null, baseSelect, null, null);
            if (cursor == null) {
                return;
            }

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
            	final String typeStr = cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Phone.TYPE));
            	if(typeStr != null)
            	{
            		final String contactId = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID));
					ArrayList<ContactEmail> list = emailsByContact.get(contactId);
					if(list == null)
					{
						emailsByContact.put(contactId, new ArrayList<ContactEmail>(0));
					}
            		ContactEmail phone = new ContactEmail(new ContactInfo());
            		phone.type = getEmailLabel(Integer.valueOf(typeStr));
            		phone.value = cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Email.ADDRESS));
            		emailsByContact.get(contactId).add(phone);
            	}
                cursor.moveToNext();
            }
        }
        catch(Exception ex)
        {
            // ignore
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	}

	/**
	 * Maps only four phone types to labels; every other type returns null.
	 */
	private String getPhoneLabel(int type)
	{
		String label = null;
		switch (type)
		{
		case CommonDataKinds.Phone.TYPE_HOME:
			label = context.getString(R.string.contact_out_phone_home);
			break;
		case CommonDataKinds.Phone.TYPE_MOBILE:
			label = context.getString(R.string.contact_out_phone_mobile);
			break;
		// no fax supported
		case CommonDataKinds.Phone.TYPE_WORK:
			label = context.getString(R.string.contact_out_phone_work);
			break;
		case CommonDataKinds.Phone.TYPE_OTHER:
			label = context.getString(R.string.contact_out_phone_other);
			break;
		}
		return label;
	}

	/**
	 * Same scan as loadPhones, but it fills addressesByContact with the formatted address and an
	 * address type label.
	 */
	private void loadPostals(String baseSelect)
	{
		Cursor cursor = null;
        try {
            cursor = resolver.query(StructuredPostal.CONTENT_URI, null, baseSelect, null, null);
            if (cursor == null) {
                return;
            }

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

            	final String typeStr = cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Phone.TYPE));
            	if(typeStr != null)
            	{
            		final String contactId = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID));
					ArrayList<ContactAddress> list = addressesByContact.get(contactId);
					if(list == null)
					{
						addressesByContact.put(contactId, new ArrayList<ContactAddress>(0));
					}

            		ContactAddress phone = new ContactAddress(new ContactInfo());
            		phone.type = getAddressLabel(Integer.valueOf(typeStr));
            		phone.value = cursor.getString(cursor.getColumnIndexOrThrow(StructuredPostal.FORMATTED_ADDRESS));
            		addressesByContact.get(contactId).add(phone);
            	}
                cursor.moveToNext();
            }
        }
        catch(Exception ex)
        {
            // ignore
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
	}

	/**
	 * Returns null for postal types other than home, other and work.
	 */
	private String getAddressLabel(int type)
	{
		String label = null;
		switch (type)
		{
		case StructuredPostal.TYPE_HOME:
			label = context.getString(R.string.contact_out_address_home);
			break;
		case StructuredPostal.TYPE_OTHER:
			label = context.getString(R.string.contact_out_address_other);
			break;
		case StructuredPostal.TYPE_WORK:
			label = context.getString(R.string.contact_out_address_work);
			break;
		}
		return label;
	}



    /**
     * Sets resolver, which the three detail loaders need, so it must run before them. It returns
     * all contacts sorted by localized display name. The list is empty when the query returns null
     * or throws.
     */
    final ArrayList<ContactInfo> updateWidth() {
        Cursor cursor = null;
        final ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>(0);
        try {

            resolver = context.getContentResolver();

            cursor = resolver.query(Contacts.CONTENT_URI, null, null, null, Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

            if (cursor == null) {
                return contacts;
            }

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) { 
                    final ContactInfo contact = new ContactInfo();
                    contact.id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                    contact.name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
                    contact.photo = null;

                    // Marks contacts whose id is already in selectedIds, so a reload keeps earlier
                    // choices.
                    if(selectedIds != null && selectedIds.contains(contact.id)) {
                    	contact.selected = true;
                    }
                    contacts.add(contact);
                }
            }
        } catch(Exception ex) {
        	// ignore 
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * Returns false when no temporary path can be made. The exporter is created on first use and
     * reused. loadDetails must run before collectSelected, because collectSelected reads the maps
     * it builds.
     */
    final boolean saveSelectedContacts()
    {
        boolean result = false;
        text = StorageUtils.getTimestampPath(StorageUtils.getTempSubDir(context, "cont"));
        if(text != null)
        {
            if(saver == null)
            {
                saver = new ContactPdfExporter(context);
            }
            loadDetails();
            result = saver.exportPdf(collectSelected(), text);
        }
        return result;
    }


    /**
     * Returns the selected contacts from the loaded list. Each gets non-null phone, email and
     * address lists, empty when its contact had no rows.
     */
    private ArrayList<ContactInfo> collectSelected()
    {
        ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
        for(final ContactInfo contact : contacts)
        {
            if(selectedIds.contains(contact.id))
            {
            	final String id = contact.id;
            	if(phonesByContact.get(id)== null)
            	{
            		contact.phones = new ArrayList<ContactPhone>(0);
            	}
            	else
            	{
            		contact.phones = phonesByContact.get(id);
            	}
            	if(emailsByContact.get(id) == null)
            	{
            		contact.emails = new ArrayList<ContactEmail>(0);
            	}
            	else
            	{
            		contact.emails = emailsByContact.get(contact.id);
            	}
            	if(addressesByContact.get(id) == null)
            	{
            		contact.addresses = new ArrayList<ContactAddress>(0);
            	}
            	else
            	{
            		contact.addresses = addressesByContact.get(contact.id);
            	}
                list.add(contact);
            }
        }
        return list;
    }

    /**
     * Requires at least one selected id, which onClick checks before saving. With an empty set,
     * the last step would read index -1.
     */
    private void loadDetails()
    {
    	if(phonesByContact != null)
    	{
    		phonesByContact.clear();
    	}
    	else
    	{
    		phonesByContact = new HashMap<String, ArrayList<ContactPhone>>();
    	}

    	if(emailsByContact != null)
    	{
    		emailsByContact.clear();
    	}
    	else
    	{
    		emailsByContact = new HashMap<String, ArrayList<ContactEmail>>();
    	}

    	if(addressesByContact != null)
    	{
    		addressesByContact.clear();
    	}
    	else
    	{
    		addressesByContact = new HashMap<String, ArrayList<ContactAddress>>();
    	}

    	// build where clause
    	final String[] contactIds = new String[selectedIds.size()];
    	selectedIds.toArray(contactIds);
    	int idx = 0;
    	final StringBuffer selectClause = new StringBuffer();
    	selectClause.append(CommonDataKinds.Phone.CONTACT_ID).append(" IN (");
    	// With ids 3, 7 and 12, the loop appends "3," and "7,", then idx is 2 and the next line
    	// gives "contact_id IN (3,7,12)". With one id the loop is skipped and the result is "IN
    	// (5)". The order follows the set's iteration.
    	for(; idx < selectedIds.size() - 1; idx++) {
    		selectClause.append(contactIds[idx]).append(',');
    	}
    	selectClause.append(contactIds[idx]).append(')');

    	loadPhones(selectClause.toString());
    	loadEmails(selectClause.toString());
    	loadPostals(selectClause.toString());
    }

    public void setSelectedText(String text) {
        this.text =  text;
    }

    private ContactPdfExporter saver = null;



    /**
     * Runs the contact load again for a reopened dialog.
     */
    public void startContactLoad()
    {
        new ContactLoadTask(this).executeParallel();
    }

    /**
     * Clearing the adapter also releases the item image loader. Bitmaps not yet recycled are
     * recycled, and the contact list and detail maps are emptied before the base dialog is
     * dismissed.
     */
    @Override
    public void dismiss() {
		if(adapter != null)
		{
			adapter.clear();
			adapter = null;
		}

		if(contacts != null)
		{
			for(ContactInfo contact : contacts)
			{
				if(contact != null)
				{
					if(contact.photo != null && !contact.photo.isRecycled())
					{
						contact.photo.recycle();
					}
				}
			}
			contacts.clear();
		}
		if(phonesByContact != null)
		{
			phonesByContact.clear();
		}
		if(addressesByContact != null)
		{
			addressesByContact.clear();
		}
		if(emailsByContact != null)
		{
			emailsByContact.clear();
		}

		System.gc();
        super.dismiss();
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.cancel_button:
            this.dismiss();
			break;
		case R.id.ok_button:
			// An empty selection only shows a toast, which also keeps loadDetails from running
			// with no ids.
			if(selectedIds.size() == 0) {
				try {
        			Toast.makeText(context,
        					context.getString(R.string.msg_no_contact_selected),
        					Toast.LENGTH_SHORT).show();
        		}
        		catch (Exception ex){
        			// ignore now
        		}
			} else {
                // Export is started only while external storage is mounted; otherwise an error
                // toast is shown and the dialog stays open.
                if(ExternalStorage.isExternalStorageMounted())
                {
                    new SaveContactsTask(this).executeParallel();
                }
                else
                {
                    try {
                        final String errMsg = context.getString(R.string.common_text_err_create_temp_data_fail)
                                + " "
                                + context.getString(R.string.common_text_sdcard_error);
                        Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                    }
                    catch (Exception ex){
                        // ignore now
                    }
                }
			}
			break;
		case R.id.select_button:
			allSelected = !allSelected;
            applySelection(allSelected);
			break;
		}
		
	}

	/**
     * Called when the dialog is first created. 
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, since window features must be
        // set before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.contact_dialog_layout);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
        ((Button)this.findViewById(R.id.ok_button)).setOnClickListener(this);
        ((Button)this.findViewById(R.id.cancel_button)).setOnClickListener(this);
		((Button) this.findViewById(R.id.select_button)).setOnClickListener(this);

        listView = (ListView)findViewById(R.id.contact_listview);
        // Loading starts as soon as the list view has been found.
        new ContactLoadTask(this).executeParallel();
    }

    @Override
    protected void onStart() {
    	super.onStart();
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
