/*
 * Abstract base frame that declares the controls device dialogs share, plus state flags, as
 * protected fields for subclasses to build and use. Its open and close methods have empty bodies
 * here, so calling them on a subclass that does not override them does nothing.
 */
package telas;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class AbstractDispositivoWindow extends JFrame {

	// Controls
	protected JLabel lblLinha;
	protected JLabel lblEndereco;
	protected JLabel lblTipo;
	protected JLabel lblZona;
	protected JTextField txtEndereco;
	protected JComboBox comboLinha;
	protected JComboBox comboTipo;
	protected JComboBox comboZona;
	protected JButton btnOk;
	protected JButton btnCancel;
	protected JCheckBox checkInibido;
	protected JLabel lblInibido;
	protected JLabel lblInibido2;
	protected JPanel contentPane;

	// Vars -----------------------
	protected boolean firstrun = true;
	/**
	 * Left at the Java default of false until a subclass sets it.
	 */
	protected boolean modificado;

	// Methods -----------------------------

	public void AbreJanela(String[] linhas, String[] tipos, String[] zonas) {
	
	}
	
	/**
	 * Takes the same three option arrays as the shorter overload, plus selection values and an
	 * inhibited flag for the opened window.
	 */
	public void AbreJanela(String[] linhas, String[] tipos, String[] zonas, int linhaSelecionada, int enderecoSelecionado, int tipoSelecionado, int zonaSelecionada, boolean inibido) {
	
	}
	
	public void FechaJanela() {
		
	}
}
