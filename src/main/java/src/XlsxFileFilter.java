/*
 * File-chooser filter listing directories, so users can navigate, and files ending in .xlsx in any
 * case.
 */
package src;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class XlsxFileFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xlsx");
	}

	public String getDescription() {
		return "Planilha do Excel (*.xlsx)";
	}
}
