// The PPD the driver-server stand-ins (PpdOMaticHost, RenderHost) hand out for a printer model:
// its names, A4 and Letter pages, 150 dpi mono raster settings and the *cupsFilter line given
// (the step from the engine's filter chain into the printer's language).
package hosts;

final class StandInPpd {
    private StandInPpd() {
    }

    static String of(String maker, String model, String cupsFilter) {
        String[] lines = {
            "*PPD-Adobe: \"4.3\"",
            "*FormatVersion: \"4.3\"",
            "*FileVersion: \"1.0\"",
            "*LanguageVersion: English",
            "*LanguageEncoding: ISOLatin1",
            "*Manufacturer: \"" + maker + "\"",
            "*ModelName: \"" + model + "\"",
            "*ShortNickName: \"" + model + "\"",
            "*NickName: \"" + model + "\"",
            "*PSVersion: \"(3010.000) 0\"",
            "*LanguageLevel: \"3\"",
            "*ColorDevice: False",
            "*DefaultColorSpace: Gray",
            "*cupsFilter: \"" + cupsFilter + "\"",
            "*OpenUI *PageSize/Media Size: PickOne",
            "*OrderDependency: 10 AnySetup *PageSize",
            "*DefaultPageSize: A4",
            "*PageSize A4/A4: \"<</PageSize[595 842]/ImagingBBox null>>setpagedevice\"",
            "*PageSize Letter/US Letter: \"<</PageSize[612 792]/ImagingBBox null>>setpagedevice\"",
            "*CloseUI: *PageSize",
            "*DefaultImageableArea: A4",
            "*ImageableArea A4/A4: \"18 36 577 806\"",
            "*ImageableArea Letter/US Letter: \"18 36 594 756\"",
            "*DefaultPaperDimension: A4",
            "*PaperDimension A4/A4: \"595 842\"",
            "*PaperDimension Letter/US Letter: \"612 792\"",
            "*OpenUI *Resolution/Resolution: PickOne",
            "*OrderDependency: 10 AnySetup *Resolution",
            "*DefaultResolution: 150dpi",
            "*Resolution 150dpi/150dpi: \"<</HWResolution[150 150]/cupsBitsPerColor 1/cupsColorSpace 3>>setpagedevice\"",
            "*CloseUI: *Resolution",
        };
        return String.join("\n", lines) + "\n";
    }
}
