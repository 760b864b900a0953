/*
 * File-chooser filter listing directories and .xlsm files, matched case-insensitively so names
 * like REPORT.XLSM also pass.
 */
package src;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class XlsmFileFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xlsm");
	}

	public String getDescription() {
		return "Planilha do Excel habilitada para macro (*.xlsm)";
	}
}
