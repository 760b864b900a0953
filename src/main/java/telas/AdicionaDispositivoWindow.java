/*
 * Shows a fixed-size dialog for entering a device's loop, its address within the loop, its type,
 * its location zone and an inhibit flag, and serves both to add a new device and to edit an
 * existing one. Each AbreJanela overload sets the modificado flag, builds or refreshes the widgets
 * through initializeComponent, fills them and shows the window. When the user saves,
 * btnOk_mouseClicked reads that flag to choose between MainApp.AdicionaDispositivo and
 * MainApp.ModificaDispositivo. Widgets are created only on the first opening, so later openings
 * reuse them and reload only the zone list.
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

public class AdicionaDispositivoWindow extends AbstractDispositivoWindow {
	
	private static final long serialVersionUID = 1L;

	
	@Override
	public void AbreJanela(String[] linhas,String[] tipos,String[] zonas) {
		// Add mode: a save creates a new device, and the window stays open after each save.
		modificado = false;
		
		initializeComponent(linhas,tipos,zonas);
		
		comboLinha.setEnabled(true);
		comboLinha.setSelectedIndex(0);
		txtEndereco.setEnabled(true);
		txtEndereco.setText("");
		comboTipo.setSelectedIndex(0);
		comboZona.setSelectedIndex(0);
		checkInibido.setSelected(false);
		
		// Save starts disabled, and the address key listener enables it once the text parses to a
		// value from 1 to 250.
		btnOk.setEnabled(false);
		
		setTitle("Adicionar Dispositivo");
		setVisible(true);
		
	}
	
	@Override
	public void AbreJanela(String[] linhas,String[] tipos,String[] zonas,int linhaSelecionada,int enderecoSelecionado,int tipoSelecionado,int zonaSelecionada,boolean inibido) {
		// Edit mode: the loop and the address are both disabled, so only the type, zone and
		// inhibit flag can change.
		modificado = true;
		
		initializeComponent(linhas,tipos,zonas);

		// Loop numbers start at 1 while combo indices start at 0, and btnOk_mouseClicked adds the
		// 1 back.
		comboLinha.setSelectedIndex(linhaSelecionada-1);
		comboLinha.setEnabled(false);

		// Converte o endereço global para o endereço dentro do laço (250 por laço)
		if (enderecoSelecionado > 750)
			enderecoSelecionado -= 750;
		else if (enderecoSelecionado > 500)
			enderecoSelecionado -= 500;
		else if (enderecoSelecionado > 250)
			enderecoSelecionado -= 250;
		
		// Example: global address 612 passes the > 500 test and becomes 112, 250 stays 250, and
		// 251 becomes 1, all within the range VerificaEnderecoValido accepts.
		txtEndereco.setText((enderecoSelecionado)+"");
		txtEndereco.setEnabled(false);
		
		comboTipo.setSelectedIndex(tipoSelecionado);
		comboZona.setSelectedIndex(zonaSelecionada);
		
		checkInibido.setSelected(inibido);
		
		// Save is enabled at once because the address shown comes from an existing device and
		// cannot be edited here.
		btnOk.setEnabled(true);
		
		setTitle("Modificar Dispositivo");
		setVisible(true);
	}
	
	@Override
	public void FechaJanela() 
	{
		setVisible(false);
	}
	

	
	// Inicializações //
	
	
	private void initializeComponent(String[] linhas,String[] tipos,String[] zonas) {
		
		// O que iremos ver
		if (firstrun) {
			// Clearing the flag first makes every later call skip construction, so comboLinha and
			// comboTipo keep the arrays passed on this first call.
			firstrun = false;
			
			lblLinha = new JLabel();
			lblEndereco = new JLabel();
			lblTipo = new JLabel();
			lblZona = new JLabel();
			txtEndereco = new JTextField();
			comboLinha = new JComboBox<String>(linhas);
			comboTipo = new JComboBox<String>(tipos);
			comboZona = new JComboBox<>();
			btnOk = new JButton();
			btnCancel = new JButton();
			checkInibido = new JCheckBox();
			lblInibido = new JLabel();
			lblInibido2 = new JLabel();
			
			contentPane = (JPanel) getContentPane();
			
			// Combo de zonas
			comboZona.removeAllItems();
			// Zones are reloaded here and in the else branch, so the list always matches the zonas
			// array of the current call.
			for (int i=0 ;i <= zonas.length-1; i++) 
				comboZona.addItem(zonas[i]);
			
			
			//-- lblLinha --//
			lblLinha.setText("Laço");
					
			//-- lblEndereco --//
			lblEndereco.setText("Endereco");
					
			//-- lblTipo --//
			lblTipo.setHorizontalAlignment(SwingConstants.CENTER);
			lblTipo.setText("Tipo do dispositivo:");
					
			//-- lblZona --//
			lblZona.setHorizontalAlignment(SwingConstants.CENTER);
			lblZona.setText("Localização:");
					
			//-- txtEndereco --//
			txtEndereco.setText("");
			
			//-- lblInibido --//
			lblInibido.setText("Inibir");
			lblInibido2.setText("dispositivo");
			//-- checkInibido --//
			checkInibido.setToolTipText("Inibe o dispositivo adicionado");
			
			//-- btnOk --//
			btnOk.setText("Gravar");
			// The buttons act through mouse listeners that call the same handlers the Enter and
			// Escape shortcuts use.
			btnOk.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					btnOk_mouseClicked();
				}
			});
				
			//-- btnCancel --//
			btnCancel.setText("Fechar");
			btnCancel.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					btnCancel_mouseClicked();
				}			
			});
			
			// Listeners
			comboLinha.addKeyListener(new KeyAdapter() {
				// Enter saves and Escape closes from any input widget, and the same pair is
				// repeated for each widget below.
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});
			txtEndereco.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					// Validity is rechecked on every key release, before Enter is handled, so
					// Save's enabled state follows the typed text; btnOk_mouseClicked still
					// validates again on its own.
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
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});
			comboZona.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});
			checkInibido.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						btnOk_mouseClicked();
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						btnCancel_mouseClicked();
				}
			});
			

			//======== contentPane ========
			contentPane.setLayout(null);
			
			// The content pane has a null layout, so these values are absolute pixel bounds (x, y,
			// width, height), and moving a widget means editing them.
			addComponent(contentPane, lblLinha,     20, 15, 60, 18);
			addComponent(contentPane, lblEndereco,  58, 15, 55, 18);
			addComponent(contentPane, lblTipo,     113, 15,108, 18);
			addComponent(contentPane, lblZona,     221, 16,145, 18);
			addComponent(contentPane, comboLinha,   15, 33, 41, 22);
			addComponent(contentPane, txtEndereco,  60, 33, 50, 22);
			addComponent(contentPane, comboTipo,   116, 33,100, 22);
			addComponent(contentPane, comboZona,   221, 33,145, 22);
			addComponent(contentPane, checkInibido,367, 23,20, 40);
			addComponent(contentPane, lblInibido,  390, 12,55, 50);
			addComponent(contentPane, lblInibido2, 390, 25,70, 50);
			addComponent(contentPane, btnOk,        15, 65,210, 30);
			addComponent(contentPane, btnCancel,   240, 65,210, 30);
			
			setSize(new Dimension(470, 140));
	        
	        Toolkit toolkit = Toolkit.getDefaultToolkit ();
	        Dimension screenSize = toolkit.getScreenSize();
	        // This centers the window: on a 1920x1080 screen, x = (1920-470)/2 = 725 and y =
	        // (1080-140)/2 = 470.
	        int x = (screenSize.width - getWidth()) / 2;
	        int y = (screenSize.height - getHeight()) / 2;
	        setLocation(x, y);
	        setResizable(false);	//Não pode mexer!
	        setAlwaysOnTop(true);
			
		} else {
			
			// Combo de zonas
			comboZona.removeAllItems();
			for (int i=0 ;i <= zonas.length-1; i++) 
				comboZona.addItem(zonas[i]);
		}
	}
	
	private void addComponent(Container container, Component c,int x, int y, int width, int height) {
		// Bounds are set before adding because with a null layout nothing else sizes or places the
		// component.
		c.setBounds(x, y, width, height);
	    container.add(c);
	}
	
	
	
	
	
	
	// Ações! //
	
	
	
	
	private void btnOk_mouseClicked() 
	{
		// An invalid address never reaches MainApp: the error box is shown and nothing else
		// changes, so the parseInt calls below cannot fail.
		if (!VerificaEnderecoValido(txtEndereco.getText())) {
			MainApp.erroWindow.MsgBox("Erro","Endereço deve conter apenas um número maior que zero e menor que 250.");
		} else if (!modificado) {
			// Adicionar um novo dispositivo
			MainApp.AdicionaDispositivo(comboLinha.getSelectedIndex() + 1,
					Integer.parseInt(txtEndereco.getText()),
					comboTipo.getSelectedIndex(),
					comboZona.getSelectedIndex(),
					checkInibido.isSelected());
		}else {
			// Edita o dispositivo selecionado
			MainApp.ModificaDispositivo(comboLinha.getSelectedIndex() + 1,
					Integer.parseInt(txtEndereco.getText()),
					comboTipo.getSelectedIndex(),
					comboZona.getSelectedIndex(),
					checkInibido.isSelected());
			// Only the edit path closes the window; after an add it stays open with its current
			// values.
			FechaJanela();
		}
	}
	
	private void btnCancel_mouseClicked() 
	{
		// This only hides the window; the widgets keep their values until the next AbreJanela
		// resets them.
		FechaJanela();
	}
	
	
	
	
	/**
	 * Returns true only for text that Integer.parseInt accepts with a value from 1 to 250
	 * inclusive; empty, non-numeric and out-of-range input all give false.
	 */
	private boolean VerificaEnderecoValido(String endereco) {
		int end;
		try{
			end = Integer.parseInt(endereco);
		}catch(Exception ex){
			return false;
		}
		
		// Example: "250" gives true, "0" and "251" give false, and "abc" makes parseInt throw,
		// which the catch turns into false.
		if (end > 0 && end <= 250)
			return true;
		else
			return false;
	}
	
	
	
	
}
