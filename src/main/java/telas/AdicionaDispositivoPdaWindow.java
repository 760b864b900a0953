/*
 * A Swing window for adding a device, or for changing an existing one, by line, address, type,
 * zone and an inhibit flag; it passes the result to MainApp.AdicionaDispositivo or
 * MainApp.ModificaDispositivo. The two AbreJanela overloads set the shared modificado flag and
 * prefill the controls before showing the window. Both call initializeComponent, which builds the
 * controls on the first call only and refreshes the zone list on every call. btnOk_mouseClicked
 * reads modificado to choose which MainApp call to make.
 */
package telas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import src.MainApp;

public class AdicionaDispositivoPdaWindow extends AbstractDispositivoWindow {
	private static final long serialVersionUID = 1L;

	/**
	 * Add mode: every selector starts at its first entry, the address is empty and line and
	 * address stay editable.
	 */
	public void AbreJanela(String[] linhas, String[] tipos, String[] zonas) {
		modificado = false;
		initializeComponent(linhas, tipos, zonas);
		comboLinha.setEnabled(true);
		comboLinha.setSelectedIndex(0);
		txtEndereco.setEnabled(true);
		txtEndereco.setText("");
		comboTipo.setSelectedIndex(0);
		comboZona.setSelectedIndex(0);
		checkInibido.setSelected(false);
		// Gravar stays disabled until the address field's key listener sees a valid address.
		btnOk.setEnabled(false);
		setTitle("Adicionar Dispositivo");
		setVisible(true);
	}

	/**
	 * Modify mode: the device's line and address identify it, so both are shown but locked, and
	 * only type, zone and inhibit can change.
	 */
	public void AbreJanela(String[] linhas, String[] tipos, String[] zonas,
			int linhaSelecionada, int enderecoSelecionado, int tipoSelecionado,
			int zonaSelecionada, boolean inibido) {
		modificado = true;
		initializeComponent(linhas, tipos, zonas);
		// linhaSelecionada counts from 1 while the combo index counts from 0; btnOk_mouseClicked
		// adds the 1 back.
		comboLinha.setSelectedIndex(linhaSelecionada - 1);
		comboLinha.setEnabled(false);

		// Reduz o endereço ao intervalo de 1 a 250 para exibição
		if (enderecoSelecionado > 750)
			enderecoSelecionado -= 750;
		else if (enderecoSelecionado > 500)
			enderecoSelecionado -= 500;
		else if (enderecoSelecionado > 250)
			enderecoSelecionado -= 250;

		// Traced example: 620 becomes 620 - 500 = 120, and 1000 becomes 1000 - 750 = 250.
		txtEndereco.setText(enderecoSelecionado + "");
		txtEndereco.setEnabled(false);
		comboTipo.setSelectedIndex(tipoSelecionado);
		comboZona.setSelectedIndex(zonaSelecionada);
		checkInibido.setSelected(inibido);
		// Enabled at once because the locked address is not retyped, so the key listener that
		// usually enables Gravar never runs.
		btnOk.setEnabled(true);
		setTitle("Modificar Dispositivo");
		setVisible(true);
	}

	public void FechaJanela() {
		setVisible(false);
	}

	/**
	 * The line and type lists come only from the first call's arrays, since the combos are built
	 * once; later calls refill only the zones.
	 */
	private void initializeComponent(String[] linhas, String[] tipos,
			String[] zonas) {
		if (firstrun) {
			firstrun = false;
			lblLinha = new JLabel();
			lblEndereco = new JLabel();
			lblTipo = new JLabel();
			lblZona = new JLabel();
			txtEndereco = new JTextField();
			comboLinha = new JComboBox<String>(linhas);
			comboTipo = new JComboBox<String>(tipos);
			comboZona = new JComboBox<String>();
			btnOk = new JButton();
			btnCancel = new JButton();
			checkInibido = new JCheckBox();
			lblInibido = new JLabel();
			lblInibido2 = new JLabel();
			contentPane = (JPanel) this.getContentPane();

			// Clears the combo before adding zones, so entries are not duplicated.
			comboZona.removeAllItems();
			for (int i = 0; i <= zonas.length - 1; i++) {
				comboZona.addItem(zonas[i]);
			}

			// label
			lblLinha.setText("Laço");
			lblEndereco.setText("Endereço");
			lblTipo.setHorizontalAlignment(SwingConstants.CENTER);
			lblTipo.setText("Tipo do dispositivo:");
			lblZona.setHorizontalAlignment(SwingConstants.CENTER);
			lblZona.setText("Localização:");
			txtEndereco.setText("");
			lblInibido.setText("Inibir");
			lblInibido2.setText("dispositivo");

			checkInibido.setToolTipText("Inibe o dispositivo adicionado");
			btnOk.setText("Gravar");
			btnOk.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					btnOk_mouseClicked();
				}
			});

			btnCancel.setText("Fechar");
			btnCancel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					btnCancel_mouseClicked();
				}
			});

			// Enter acts as Gravar and Escape as Fechar in each input control; Enter still goes
			// through the address check in btnOk_mouseClicked.
			comboLinha.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});

			txtEndereco.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					// Runs after every key release, so Gravar follows the current text even while
					// the user is typing.
					if (VerificaEnderecoValido(txtEndereco.getText()))
						btnOk.setEnabled(true);
					else
						btnOk.setEnabled(false);
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});

			comboTipo.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});

			comboZona.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});

			checkInibido.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});

			// contentPane
			contentPane.setLayout(null);
			addComponent(contentPane, lblLinha, 30, 2, 100, 18);
			addComponent(contentPane, lblEndereco, 93, 2, 55, 18);
			addComponent(contentPane, lblTipo, 20, 42, 140, 18);
			addComponent(contentPane, lblZona, 20, 82, 140, 18);
			addComponent(contentPane, comboLinha, 20, 20, 50, 22);
			addComponent(contentPane, txtEndereco, 88, 20, 70, 22);
			addComponent(contentPane, comboTipo, 20, 60, 140, 22);
			addComponent(contentPane, comboZona, 20, 100, 140, 22);
			addComponent(contentPane, checkInibido, 63, 127, 20, 20);
			addComponent(contentPane, lblInibido, 90, 107, 55, 50);
			addComponent(contentPane, lblInibido2, 90, 119, 70, 50);
			addComponent(contentPane, btnOk, 20, 155, 140, 25);
			addComponent(contentPane, btnCancel, 20, 185, 140, 25);

			// definições da janela
			this.setSize(new Dimension(180, 255));
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			// Centers the window on screen: on a 1920-pixel-wide screen, x = (1920 - 180) / 2 =
			// 870.
			final int x = (screenSize.width - this.getWidth()) / 2;
			final int y = (screenSize.height - this.getHeight()) / 2;
			this.setLocation(x, y);
			this.setResizable(false);
			this.setAlwaysOnTop(true);
		} else {
			// The zones can differ between openings, so they are reloaded each time.
			comboZona.removeAllItems();
			for (int i = 0; i <= zonas.length - 1; i++) {
				comboZona.addItem(zonas[i]);
			}
		}
	}

	private void addComponent(Container container, Component c, int x, int y,
			int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	/**
	 * The address is checked again here because Enter in any control reaches this method whether
	 * or not the button is enabled.
	 */
	private void btnOk_mouseClicked() {
		if (!VerificaEnderecoValido(txtEndereco.getText()))
			MainApp.erroWindow
					.MsgBox("Erro",
							"Endereço deve conter apenas um número maior que zero e menor que 250.");
		else if (!modificado)
			MainApp.AdicionaDispositivo(comboLinha.getSelectedIndex() + 1,
					Integer.parseInt(txtEndereco.getText()),
					comboTipo.getSelectedIndex(), comboZona.getSelectedIndex(),
					checkInibido.isSelected());
		else {
			// Only the modify branch closes the window; after an add, the window stays open so
			// another device can be entered.
			MainApp.ModificaDispositivo(comboLinha.getSelectedIndex() + 1,
					Integer.parseInt(txtEndereco.getText()),
					comboTipo.getSelectedIndex(), comboZona.getSelectedIndex(),
					checkInibido.isSelected());
			FechaJanela();
		}
	}

	private void btnCancel_mouseClicked() {
		FechaJanela();
	}

	/**
	 * Accepts only whole numbers from 1 to 250 inclusive; empty, non-numeric or out-of-range text
	 * returns false instead of throwing.
	 */
	private boolean VerificaEnderecoValido(String endereco) {
		int end;
		try {
			end = Integer.parseInt(endereco);
			if (end > 0 && end <= 250)
				return true;
			else
				return false;
		} catch (Exception ex) {
			return false;
		}

	}

}
