/*
 * Provides a base error window: a frame holding five centered message labels and an Ok button, all
 * created and styled on construction, which subclasses fill in and lay out through the protected
 * fields.
 */
package telas;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbstractErrorWindow extends JFrame {

	// Controls
	protected JLabel lblMensagem1 = new JLabel();
	protected JLabel lblMensagem2 = new JLabel();
	protected JLabel lblMensagem3 = new JLabel();
	protected JLabel lblMensagem4 = new JLabel();
	protected JLabel lblMensagem5 = new JLabel();
	
	protected JButton btnOk = new JButton();
	
	/**
	 * The cast works because a default JFrame's content pane is a JPanel, and the field
	 * initializer runs after the JFrame constructor has created it.
	 */
	protected JPanel contentPane = (JPanel) getContentPane();
	
	// ********************************************************************************************

	private static final long serialVersionUID = 1L;

	public AbstractErrorWindow() {
		
		// Centering keeps each label's text in the middle of whatever width the layout gives it.
		lblMensagem1.setHorizontalAlignment(JLabel.CENTER);
		lblMensagem2.setHorizontalAlignment(JLabel.CENTER);
		lblMensagem3.setHorizontalAlignment(JLabel.CENTER);
		lblMensagem4.setHorizontalAlignment(JLabel.CENTER);
		lblMensagem5.setHorizontalAlignment(JLabel.CENTER);
		btnOk.setText("Ok"); //$NON-NLS-1$
	}
	
	// Methods -----------------------------

	public void MsgBox(String titulo, String mensagem) {
	
	}

	// ********************************************************************************************

}
