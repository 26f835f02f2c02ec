/*
 * A named list of choices plus a selected index and a description; all fields are public and the
 * list is stored as passed, not copied.
 */
package vn.soldarix.apf.printoption;

import java.util.ArrayList;

public class ChoiceGroup {
	public ChoiceGroup(String name, ArrayList<Choice> choices,
			int selectedIndex, String description) {
		this.name = name;
		this.choices = choices;
		this.selectedIndex = selectedIndex;
		this.description = description;
	}

	public String description = null;

	public String getDescription() {
		return description;
	}

	public String name = null;
	public ArrayList<Choice> choices = null;
	/**
	 * Defaults to -1; the constructor stores any index it receives without checking it against the
	 * list.
	 */
	public int selectedIndex = -1;

	public String getName() {
		return name;
	}

	public ArrayList<Choice> getChoices() {
		return choices;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
