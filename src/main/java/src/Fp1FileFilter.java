/*
 * Swing file-chooser filter showing directories and files whose names end in .fp1, in any case.
 */
package src;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class Fp1FileFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".fp1");
	}

	public String getDescription() {
		return "Projeto FpTool (*.fp1)";
	}
}
