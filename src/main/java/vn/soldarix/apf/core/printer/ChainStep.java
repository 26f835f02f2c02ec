package vn.soldarix.apf.core.printer;

/**
 * One choice of a PPD option. BundleHelper sends the three fields in order as the client's
 * Choice key, value and description: the option keyword, the choice and its display text.
 */
public final class ChainStep {
	public String choice;
	public String text;
	public String translatedText;

	public ChainStep(String keyword, String choice, String text) {
		this.choice = keyword;
		this.text = choice;
		this.translatedText = text;
	}
}
