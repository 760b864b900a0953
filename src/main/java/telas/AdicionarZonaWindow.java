/*
 * Dialog for typing one zone name, either to add a new zone or to edit a given one, laid out with
 * the label and field on one row and the two buttons side by side. AbreJanela builds the widgets
 * on first use, sets the inherited Modificavel flag and the text, then shows the window; Gravar or
 * Enter checks the length and passes the name to MainApp, while Fechar or Escape only hides the
 * window.
 */
package telas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import src.MainApp;

public class AdicionarZonaWindow extends AbstractZonaWindow {
	private static final long		serialVersionUID	= 1L;



	/**
	 * Add mode: the field starts empty and Gravar stays disabled until something is typed.
	 */
	@Override
	public void AbreJanela() {
		initializeComponent();
		Modificavel = false;
		txtZona.setText("");
		btnOk.setEnabled(false);
		setTitle("Adicionar Localidades");
		setVisible(true);
	}

	/**
	 * Edit mode: the field is prefilled with the current name, so Gravar starts enabled.
	 */
	@Override
	public void AbreJanela(String zona) {
		initializeComponent();
		Modificavel = true;
		txtZona.setText(zona);
		btnOk.setEnabled(true);
		setTitle("Modificar Localidades");
		setVisible(true);
	}

	@Override
	public void FechaJanela() {
		this.setVisible(false);
	}
	
	
	/**
	 * The body runs only while firstrun is set and clears it first, so reopening reuses the
	 * widgets and does not register the listeners again.
	 */
	private void initializeComponent() {
		if (firstrun) {
			firstrun = false;
			lblNome = new JLabel();
			txtZona = new JTextField();
			btnOk = new JButton();
			btnCancel = new JButton();

			contentPane = (JPanel) getContentPane();
			lblNome.setText("Nome do local:");

			txtZona.setText("");

			btnOk.setText("Gravar");
			btnOk.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					btnOk_mouseClicked();
				}
			});

			btnCancel.setText("Fechar");
			btnCancel.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					btnCancel_mouseClicked();
				}
			});
			txtZona.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (txtZona.getText().length() == 0) {
						btnOk.setEnabled(false);
					} else {
						btnOk.setEnabled(true);
					}
					// The enable state is updated first, so Enter on an empty field still calls
					// btnOk_mouseClicked and gets the length error.
					if (e.getKeyCode() == KeyEvent.VK_ENTER)btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)btnCancel_mouseClicked();
				}
			});

			contentPane.setLayout(null);
			addComponent(contentPane, lblNome, 15, 15, 83, 18);
			addComponent(contentPane, txtZona, 100, 14, 175, 22);
			addComponent(contentPane, btnOk, 11, 41, 126, 28);
			addComponent(contentPane, btnCancel, 148, 41, 126, 28);
			setSize(new Dimension(290, 115));

			final Toolkit toolkit = Toolkit.getDefaultToolkit();
			final Dimension screenSize = toolkit.getScreenSize();
			// Centres the window, e.g. on a 1920x1080 screen x = (1920 - 290) / 2 = 815 and y =
			// (1080 - 115) / 2 = 482 after integer division.
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setLocation(x, y);
			setResizable(false);
			this.setAlwaysOnTop(true);

		}
	}

	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}


	/**
	 * Names of 1 to 14 characters go on; a 15-character name only shows an error. Modificavel
	 * chooses ModificarZona over AdicionarZona.
	 */
	private void btnOk_mouseClicked() {
		String zona = txtZona.getText();
		if (zona.length() == 0) {
			MainApp.erroWindow.MsgBox("Erro", "A zona deve conter pelo menos 1 caracter.");
		} else if (zona.length() > 14) {
			MainApp.erroWindow.MsgBox("Erro", "A zona deve conter no máximo 14 caracteres.");
		} else if (!Modificavel) {
			MainApp.AdicionarZona(zona);
		} else {
			MainApp.ModificarZona(zona);
		}
	}

	private void btnCancel_mouseClicked() {
		FechaJanela();
	}
}
