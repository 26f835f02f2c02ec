/*
 * Loads the contact list for a picker dialog in doInBackground and then fills the dialog's list
 * view. Before loading, a progress dialog is shown and the ok, cancel and select buttons stop
 * taking clicks. Afterwards the buttons are restored and the adapter is created or refilled. The
 * task is also the list's item click listener: it toggles a contact's selected flag and keeps the
 * dialog's selectedIds and allSelected in step.
 */
package com.soldarix.contents.impl.contact;

import android.view.View;
import android.widget.AdapterView;

import com.soldarix.lib.util.ParallelTask;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ProgressDialog2;

class ContactLoadTask extends ParallelTask<Void, Void, Void> implements AdapterView.OnItemClickListener {

	final ContactPickerDialog owner;

	ContactLoadTask(ContactPickerDialog owner) {
		this.owner = owner;
	}

	/**
	 * Replaces the dialog's contacts with what updateWidth returns; showContacts reads that field
	 * afterwards.
	 */
	protected Void loadContacts(Void... params) {
		owner.contacts = owner.updateWidth();

		return null;
	}

	/**
	 * Cancel always becomes clickable again. Ok and select are disabled when nothing was loaded
	 * and enabled and made clickable otherwise.
	 */
	protected void showContacts(Void result) {
		ProgressDialog2.dismissProgress();
		owner.findViewById(R.id.cancel_button).setClickable(true);
		if (owner.contacts == null || owner.contacts.size() == 0) {
			owner.findViewById(R.id.ok_button).setEnabled(false);
			owner.findViewById(R.id.select_button).setEnabled(false);
		}
		else {
			owner.findViewById(R.id.ok_button).setEnabled(true);
			owner.findViewById(R.id.select_button).setEnabled(true);
			owner.findViewById(R.id.ok_button).setClickable(true);
			owner.findViewById(R.id.select_button).setClickable(true);
		}

		// The adapter is made once and registers this task as the click listener. Later runs clear
		// and refill it, so the list view keeps the same adapter.
		if (owner.adapter == null) {
			owner.adapter = new ContactListAdapter(owner, owner.context, owner.contacts);
			owner.listView.setAdapter(owner.adapter);
			owner.listView.setOnItemClickListener(this);
		}
		else {
			owner.adapter.clear();
			for (ContactInfo contact : owner.contacts) {
				owner.adapter.add(contact);
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadContacts(params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggle: the new state is the opposite of the contact's current flag.
		boolean select = !owner.contacts.get(position).selected;

		if (select) {
			owner.selectedIds.add(owner.contacts.get(position).id);
		}
		else {
			owner.selectedIds.remove(owner.contacts.get(position).id);
		}

		// allSelected changes only at the two ends: zero ids sets it false, and an id count equal
		// to the contact count sets it true. Counts in between leave it as it was. For example,
		// with three contacts and two chosen, a click on the third makes three ids and sets it
		// true.
		if (owner.selectedIds.size() == 0) {
			owner.allSelected = false;
			owner.applySelection(owner.allSelected);
		}
		else if (owner.selectedIds.size() == owner.contacts.size()) {
			owner.allSelected = true;
			owner.applySelection(owner.allSelected);
		}

		// The flag is written last, then the adapter redraws so each row's checkbox matches.
		owner.contacts.get(position).selected = select;
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPostExecute(Void result) {
		showContacts(result);
	}

	@Override
	protected void onPreExecute() {
		// Progress is shown and all three buttons stop taking clicks until showContacts runs.
		ProgressDialog2.showProgress(owner.context, owner.context.getString(R.string.label_loading), false);
		owner.findViewById(R.id.ok_button).setClickable(false);
		owner.findViewById(R.id.cancel_button).setClickable(false);
		owner.findViewById(R.id.select_button).setClickable(false);
	}

}
