/*
 * File-chooser filter listing directories and files ending in .xls, compared case-insensitively,
 * so .xlsx names do not match.
 */
package src;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class XlsFileFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");
	}

	public String getDescription() {
		return "Planilha do Excel 97-2003 (*.xls)";
	}
}
