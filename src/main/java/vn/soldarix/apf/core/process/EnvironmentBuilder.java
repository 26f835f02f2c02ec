/*
 * Builds the environment variable map for the pipeline's child processes from an installer's
 * directories. The installer's binary and library directories are placed in front of the inherited
 * PATH and LD_LIBRARY_PATH. Fixed locale and cache values are added, and the CUPS and APF
 * directory variables are pointed at installer locations. With a null installer nothing is built
 * and null is returned, so callers must check the result.
 */
package vn.soldarix.apf.core.process;

import java.util.HashMap;

import vn.soldarix.apf.core.storage.CoreInstaller;

public final class EnvironmentBuilder {

	public static HashMap<String, String> buildEnvironment(CoreInstaller installer) {
		HashMap<String, String> _env_var = null;
		if(installer != null) {
			_env_var = new HashMap<String, String>();
			
			//system property vars
			_env_var.put("APP_PACKAGE", System.getProperty("APP_PACKAGE"));
			
			StringBuffer _path_builder = new StringBuffer(); String _path_val = null;
			// Each directory that is present is followed by ':' so the inherited value comes last;
			// e.g. bin "/a/bin" and FOO2BIN "/b" give "/a/bin:/b:" followed by the system PATH.
			if((_path_val = installer.getBinPath()) != null) _path_builder.append(_path_val).append(':');
			if((_path_val = installer.paths.get("FOO2BIN")) != null) _path_builder.append(_path_val).append(':');
			_path_builder.append(System.getenv("PATH"));
			_env_var.put("PATH", _path_builder.toString());
			
			_path_builder = new StringBuffer();
			if((_path_val = installer.getLibPath()) != null) _path_builder.append(_path_val).append(':');
			_path_builder.append(System.getenv("LD_LIBRARY_PATH"));
			_env_var.put("LD_LIBRARY_PATH", _path_builder.toString());
			
			_env_var.put("CHARSET", "utf-8");
			_env_var.put("LANG", "en_US.UTF-8");
			
			_env_var.put("RIP_MAX_CACHE", "128m");
			_env_var.put("CUPS_DATADIR", installer.paths.get("C_DATA"));
			_env_var.put("CUPS_FONTPATH", installer.paths.get("C_FONT"));
			_env_var.put("TMPDIR", installer.getTempPath());
			_env_var.put("CUPS_BINDIR", installer.getBinPath());
			_env_var.put("CUPS_SBINDIR", installer.getBinPath());
			// "cups/" is appended with no separator, so an ETC value of "/x/etc/" yields
			// "/x/etc/cups/".
			_env_var.put("CUPS_SERVERROOT", new StringBuffer(installer.paths.get("ETC")).append("cups/").toString());
			_env_var.put("STP_SUPPRESS_MESSAGES", "");
			_env_var.put("APF_DATADIR", installer.getEtcPath());
			_env_var.put("FXX_SHARE", installer.paths.get("FOO2ETC"));
		}
		
		return _env_var;
	}
}
