/*
 * Shows the first window of the program and picks the model from two marker files, FP1.txt and
 * FP2.txt, in the working directory. If neither file exists, two radio buttons let the user
 * choose; choosing one deletes the other marker, creates its own and opens the main screen through
 * MainApp. If either file exists, the model is only shown, and OK or PDA buttons open the matching
 * screen. The marker files are the only state kept between runs.
 */
package telas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import src.MainApp;

public class StartupWindow extends JFrame  {
	private static final long serialVersionUID = 1L;
	private JLabel lblDescricao1;
	private JLabel lblDescricao2;
	private JLabel lblDescricao3;
	private JLabel lblDescricao4;
	private JLabel lblDescricao5;
	private JButton btnWindows;
	private JButton btnPda;
	private JPanel contentPane;
	private JRadioButton jrbModelo1;
	private JRadioButton jrbModelo2;
	private ButtonGroup grupo;
	public StartupWindow() { 
		// Checked once, when the window is built; later changes to the files do not change this
		// layout.
		File fArqModelo1 = new File("FP1.txt"); //Cria um ponteiro para o arquivo
	    boolean temFP1 = fArqModelo1.exists(); //Verifica na pasta se o arquivo existe
	    File fArqModelo2 = new File("FP2.txt"); //Cria um ponteiro para o arquivo
	    boolean temFP2 = fArqModelo2.exists(); //Verifica na pasta se o arquivo existe
		lblDescricao1 = new JLabel();
		lblDescricao2 = new JLabel();
		lblDescricao3 = new JLabel();
		lblDescricao4 = new JLabel();
		lblDescricao5 = new JLabel();
		btnWindows = new JButton();
		btnPda = new JButton();
		jrbModelo1 = new JRadioButton("FP1");
		jrbModelo2 = new JRadioButton("FP2");
		grupo = new ButtonGroup();
		grupo.add(jrbModelo1);
	    grupo.add(jrbModelo2);
	    // Only the SELECTED event acts, so the deselect event fired for the other button in the
	    // group is ignored.
	    jrbModelo1.addItemListener(new ItemListener() {
	    	public void itemStateChanged(ItemEvent e) {
	            if (e.getSource() == jrbModelo1 && e.getStateChange() == ItemEvent.SELECTED) {
	            	System.out.println("FP1");
	            	File fArqModelo2 = new File("FP2.txt"); //Cria um ponteiro para o arquivo
	         	    boolean exists = fArqModelo2.exists(); //Verifica na pasta se o arquivo existe
	         	    // The other marker is deleted before this one is created, so this path leaves
	         	    // only FP1.txt in place.
	         	    if(exists) fArqModelo2.delete();
	            	File fArqModelo1 = new File("FP1.txt"); //Cria um ponteiro para o arquivo
         		    exists = fArqModelo1.exists(); //Verifica na pasta se o arquivo existe
         	        if(!exists) {
         				try {
         					fArqModelo1.createNewFile();
         				} catch (IOException erro) {
         					// A failed create only shows the error text; the code goes on and
         					// still opens the main screen.
         					JOptionPane.showMessageDialog(null, erro.getMessage());
         				}
         	        }   
	            	MainApp.TelaWindowsSelecionada();
	            }
	        }
	    });
	    // Mirrors the FP1 listener: deletes FP1.txt, creates FP2.txt if absent, then opens the
	    // same main screen.
	    jrbModelo2.addItemListener(new ItemListener() {
	    	public void itemStateChanged(ItemEvent e) {
	            if (e.getSource() == jrbModelo2 && e.getStateChange() == ItemEvent.SELECTED) {
	            	System.out.println("FP2");
	            	File fArqModelo1 = new File("FP1.txt"); //Cria um ponteiro para o arquivo
	            	boolean exists = fArqModelo1.exists(); //Verifica na pasta se o arquivo existe
         	        if(exists) fArqModelo1.delete(); 
	            	File fArqModelo2 = new File("FP2.txt"); //Cria um ponteiro para o arquivo
         		    exists = fArqModelo2.exists(); //Verifica na pasta se o arquivo existe
         	        if(!exists) {
         				try {
         					fArqModelo2.createNewFile();
         				} catch (IOException erro) {
         					JOptionPane.showMessageDialog(null, erro.getMessage());
         				}
         	        }   
	            	MainApp.TelaWindowsSelecionada();
	            }
	        }
	    });
		// this
		contentPane = (JPanel) this.getContentPane();
		// lblDescricao1
		lblDescricao1.setHorizontalAlignment(SwingConstants.CENTER);
		lblDescricao1.setText("Bem vindo ao software de configura\u00e7\u00e3o da ");
		// lblDescricao2
		lblDescricao2.setHorizontalAlignment(SwingConstants.CENTER);
		lblDescricao2.setText("Central Endere\u00e7\u00e1vel FPTool v2.1");
		// lblDescricao5
		lblDescricao5.setText("Selecione o modelo da Central:");
		lblDescricao5.setHorizontalAlignment(SwingConstants.CENTER);
		// Boolean se existe FP1 ou FP2
		if(temFP1 || temFP2){
			btnWindows.setText("OK");
			btnPda.setText("PDA");
		}
		// btnWindows
		btnWindows.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				btnWindows_mouseClicked(e);
			}
		});
		// btnPda
		btnPda.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				btnPda_mouseClicked(e);
			}
		});
		// contentPane
		contentPane.setLayout(null);
		addComponent(contentPane, lblDescricao1, 10, 10, 270, 18);
		addComponent(contentPane, lblDescricao2, 10, 26, 270, 18);
		addComponent(contentPane, lblDescricao3, 10, 40, 270, 18);
		addComponent(contentPane, lblDescricao4, 9, 114, 270, 18);
		// No marker means the model has not been chosen yet, so the label and radio buttons are
		// placed here instead of the fixed model text.
		if(!temFP1 && !temFP2){
			addComponent(contentPane, lblDescricao5, 9, 74, 270, 18);
			addComponent(contentPane, jrbModelo1, 90, 100, 50, 50);
			addComponent(contentPane, jrbModelo2, 150, 100, 180, 50);
		}else{
			String modelo = "FP1";
			// FP2 is checked last, so it wins when both files exist: temFP1 and temFP2 both true
			// gives "Modelo da Central:   FP2".
			if(temFP2) modelo = "FP2";
			lblDescricao5.setText("Modelo da Central:   "+modelo);
			addComponent(contentPane, lblDescricao5, 9, 64, 270, 18);
		}
		if(temFP1 || temFP2) addComponent(contentPane, btnWindows, 45, 140, 92, 70);
		if(temFP1 || temFP2) addComponent(contentPane, btnPda, 149, 140, 92, 70);
		this.setTitle("Gevi Gamma");
		this.setSize(new Dimension(286, 254));
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centers the window: on a 1366x768 screen, x = (1366 - 286) / 2 = 540 and y = (768 - 254)
		// / 2 = 257.
		int x = (screenSize.width - getWidth()) / 2;
		int y = (screenSize.height - getHeight()) / 2;
		setLocation(x, y);
		setResizable(false);
		this.setAlwaysOnTop(true);
		// Closing this window ends the whole program, not just the frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Sets absolute bounds and then adds the component; this only holds because the content pane
	 * has a null layout.
	 */
	private void addComponent(Container container, Component c, int x, int y,
			int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	private void chamaTelaPrinc() {
		MainApp.TelaWindowsSelecionada();
	}
	
	private void btnModelo1_mouseClicked(MouseEvent e) {
		MainApp.TelaWindowsSelecionada();
	}
	
	private void btnModelo2_mouseClicked(MouseEvent e) {
		MainApp.TelaWindowsSelecionada();
	}

	private void btnWindows_mouseClicked(MouseEvent e) {
		MainApp.TelaWindowsSelecionada();
	}

	private void btnPda_mouseClicked(MouseEvent e) {
		// The only handler in this class that opens the PDA screen instead of the main Windows
		// screen.
		MainApp.TelaPdaSelecionada();
	}
}
