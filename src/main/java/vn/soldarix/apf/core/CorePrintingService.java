/*
 * Concrete printing service that upgrades resources from default paths when initialized and maps
 * label options to option resource IDs.
 */
package vn.soldarix.apf.core;

public final class CorePrintingService extends PrintingService
{
	@Override
	protected final void initialize()
	{
		DefaultPathProvider paths = new DefaultPathProvider();
		ResourceUpgrader upgrader = new ResourceUpgrader(paths);
		upgrader.upgrade();
	}
	
	@Override
	protected final int handleOption(LabelOption option)
	{			
		// A result of -1 means the option has no resource.
		int res = -1;
		switch (option)
		{
		case LABEL_OPT_COLOR_MODE:
			res = OptionResourceIds.ex_opt_label_color_mode;
			break;
			default:
				break;
		}
		
		return res;
	}
}
