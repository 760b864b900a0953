/*
 * Builds the shared frame of a project editor that exchanges data with a device over serial (COM)
 * ports, creating its buttons, lists, labels and progress bars and giving them text, tooltips and
 * icons. The constructor adds none of these components to contentPane, so placing them is left to
 * subclasses. Every click or list selection is forwarded to a static handler in MainApp, and
 * errors those handlers throw are printed, logged or shown through MainApp.erroWindow.MsgBox. Send
 * and receive run on new threads, off the Swing event thread. The two progress bars are static, so
 * all instances share them, and each new instance replaces them.
 */
package telas;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import src.MainApp;
import src.MyCellRenderer;

public abstract class AbstractWindow extends JFrame {
	protected JLabel lblComDetectadas;
	public JList<String> ListCom  ;
	protected JScrollPane jScrollPaneCom  ;
	protected JButton btnNew  = new JButton();
	protected JButton btnOpen  = new JButton();
	protected JButton btnSave  = new JButton();
	protected JButton btnSaveAs  = new JButton();
	protected JButton btnHelp  = new JButton();
	/**
	 * Static and reassigned by every constructor call, so the last window built owns the bars that
	 * SetProgressEnviar and the getters reach.
	 */
	public static JProgressBar progressbarEnviar;
	public static JProgressBar progressbarReceber;
	
	/**
	 * Sets the loop 1 counter text, which the constructor starts as "Dispositivo 000/000"; the
	 * other counter setters follow the same pattern for loops 2 to 4.
	 */
	public void setLblDispositivoCounter1(String lblDispositivoCounter1) {
		this.lblDispositivoCounter1.setText(lblDispositivoCounter1);
	}
	public void setLblDispositivoCounter2(String lblDispositivoCounter2) {
		this.lblDispositivoCounter2.setText(lblDispositivoCounter2);
	}
	public void setLblDispositivoCounter3(String lblDispositivoCounter3) {
		this.lblDispositivoCounter3.setText(lblDispositivoCounter3);
	}
	public void setLblDispositivoCounter4(String lblDispositivoCounter4) {
		this.lblDispositivoCounter4.setText(lblDispositivoCounter4);
	}
	
	/**
	 * Sets only the number part of the total; the caption "Total de dispositivos: " sits in
	 * lblDispositivoCounterTotal1 and never changes here.
	 */
	public void setLblDispositivoCounterTotal2(String lblDispositivoCounterTotal2) {
		this.lblDispositivoCounterTotal2.setText(lblDispositivoCounterTotal2);
	}

	public JList<String> getListCom() {
		return this.ListCom;
	}

	/**
	 * Replaces only the field: the scroll pane viewport and the selection listener set in the
	 * constructor stay attached to the previous list.
	 */
	public void setListCom(JList<String> listCom) {
		this.ListCom = listCom;
	}
	public JList<String> getListDispositivos1() {
		return this.ListDispositivos1;
	}
	public JList<String> getListDispositivos2() {
		return this.ListDispositivos2;
	}
	public JList<String> getListDispositivos3() {
		return this.ListDispositivos3;
	}
	public JList<String> getListDispositivos4() {
		return this.ListDispositivos4;
	}
	public JList<String> getListZonas() {
		return this.ListZonas;
	}
	/**
	 * Returns the static bar, the same object for every instance of this class.
	 */
	public JProgressBar getProgressbarEnviar() {
		return progressbarEnviar;
	}
	public JProgressBar getProgressbarReceber() {
		return progressbarReceber;
	}
		
	public JButton btnReceber;
	public JButton btnEnviar;
	
	protected JPanel contentPane;
	//Zonas - add, modificar e remover a zona selecionada
	public JButton btnAdicionarZona  ;
	public JButton btnModificarZona  ;
	public JButton btnRemoverZona  ;
	public JList<String> ListZonas  ;
	protected JScrollPane jScrollPaneZonas  ;
	//devices
	public JButton btnAdicionarDispositivo  ;
	public JButton btnModificarDispositivo ;
	public JButton btnRemoverDispositivo;
	public JButton btnInibirDispositivo  ;
	protected JLabel lblLinha1   ;
	protected JLabel lblDispositivoCounter1  ;
	protected JLabel lblLinha2 ;
	protected JLabel lblDispositivoCounter2 ;
	protected JLabel lblLinha3  ;
	protected JLabel lblDispositivoCounter3  ;
	protected JLabel lblLinha4  ;
	protected JLabel lblDispositivoCounter4  ;
	protected JLabel lblDispositivoCounterTotal1   ;
	protected JLabel lblDispositivoCounterTotal2 ;
	public JList<String> ListDispositivos1  ;
	/**
	 * Backing model of ListDispositivos1; elements added to or removed from it show up in that
	 * list directly.
	 */
	public DefaultListModel ListDisp1Model;
	protected JScrollPane jScrollPaneDispositivo1;
	protected JScrollPane jScrollPaneDispositivo2 ;
	public JList<String> ListDispositivos2  ;
	public DefaultListModel ListDisp2Model;
	protected JScrollPane jScrollPaneDispositivo3 ;
	public JList<String> ListDispositivos3  ;
	public DefaultListModel ListDisp3Model;
	protected JScrollPane jScrollPaneDispositivo4 ;
	public JList<String> ListDispositivos4  ;
	public DefaultListModel ListDisp4Model;
	
	/**
	 * Builds every component first, then configures text and icons, then wires listeners, so each
	 * listener is attached to the final instance of its component.
	 */
	public AbstractWindow()
	{
		lblComDetectadas =new JLabel();
		ListCom=new JList<String> ();
		jScrollPaneCom=new JScrollPane();
		progressbarEnviar = new JProgressBar();
		progressbarReceber = new JProgressBar();
		btnReceber = new JButton();
		btnEnviar = new JButton();
		//Painel 1
		btnAdicionarZona = new JButton();
		btnModificarZona = new JButton();
		btnRemoverZona = new JButton();
		
		ListZonas = new JList<String>();
		jScrollPaneZonas = new JScrollPane();
		// Painel 2
		btnAdicionarDispositivo = new JButton();
		btnModificarDispositivo = new JButton();
		btnRemoverDispositivo = new JButton();
		btnInibirDispositivo = new JButton();
		lblLinha1 = new JLabel();
		lblDispositivoCounter1 = new JLabel();
		lblLinha2 = new JLabel();
		lblDispositivoCounter2 = new JLabel();
		lblLinha3 = new JLabel();
		lblDispositivoCounter3 = new JLabel();
		lblLinha4 = new JLabel();
		lblDispositivoCounter4 = new JLabel();
		lblDispositivoCounterTotal1 = new JLabel();
		lblDispositivoCounterTotal2 = new JLabel();
		ListDisp1Model = new  DefaultListModel();
		ListDispositivos1 = new JList<String>(ListDisp1Model);
		ListDisp2Model = new  DefaultListModel();
		ListDispositivos2 = new JList<String>(ListDisp2Model);
		ListDisp3Model = new  DefaultListModel();
		ListDispositivos3 = new JList<String>(ListDisp3Model);
		ListDisp4Model = new  DefaultListModel();
		ListDispositivos4 = new JList<String>(ListDisp4Model);
		jScrollPaneDispositivo1 = new JScrollPane();
		jScrollPaneDispositivo2 = new JScrollPane();
		jScrollPaneDispositivo3 = new JScrollPane();
		jScrollPaneDispositivo4 = new JScrollPane();
		
		// JFrame's default content pane is a JPanel, and subclass constructors run only after this
		// one, so the cast holds at this point.
		contentPane = (JPanel) getContentPane();
		// Creates new models, device lists and scroll panes that replace those made just above;
		// the viewports, listeners and renderers set later attach to these newer objects.
		ListDisp1Model = new  DefaultListModel();
		ListDispositivos1 = new JList<String>(ListDisp1Model);
		ListDisp2Model = new  DefaultListModel();
		ListDispositivos2 = new JList<String>(ListDisp2Model);
		ListDisp3Model = new  DefaultListModel();
		ListDispositivos3 = new JList<String>(ListDisp3Model);
		ListDisp4Model = new  DefaultListModel();
		ListDispositivos4 = new JList<String>(ListDisp4Model);
		jScrollPaneDispositivo1 = new JScrollPane();
		jScrollPaneDispositivo2 = new JScrollPane();
		jScrollPaneDispositivo3 = new JScrollPane();
		jScrollPaneDispositivo4 = new JScrollPane();
		// Icons load from a relative "Imagens" folder with Windows separators, resolved against
		// the working directory; ImageIcon does not throw when the file is missing, it just yields
		// an empty icon.
		btnNew.setIcon(new ImageIcon("Imagens\\novo.jpg"));
		btnNew.setToolTipText("Novo projeto");
		
		btnOpen.setIcon(new ImageIcon("Imagens\\abrir.jpg"));
		btnOpen.setToolTipText("Abrir projeto");
		
		btnSave.setIcon(new ImageIcon("Imagens\\salvar.jpg"));
		btnSave.setToolTipText("Salvar projeto");
		
		btnSaveAs.setIcon(new ImageIcon("Imagens\\salvar como.jpg"));
		btnSaveAs.setToolTipText("Salvar projeto como");
		
		btnHelp.setIcon(new ImageIcon("Imagens\\help.jpg"));
		btnHelp.setToolTipText("Ajuda");
		
		lblComDetectadas.setText("Portas COM detectadas:");
		
		// Putting the list in the viewport is what makes it scroll; the scroll pane, not the list,
		// is the component to place in a layout.
		jScrollPaneCom.setViewportView(ListCom);
		
		ListCom.setToolTipText("Lista as portas seriais disponiveis");
		
		btnReceber.setText("Receber");
		btnReceber.setToolTipText("Recebe dados da Central endereçável FP1");
		
		btnEnviar.setText("Enviar");
		btnEnviar.setToolTipText("Envia dados para a Central endereçável FP1");
		
		
		// The tooltip is built once from the bar's current value, which is 0 for a new
		// JProgressBar, so it reads "Recebidos 0 %" and is not refreshed when the value changes.
		progressbarReceber.setToolTipText("Recebidos " + progressbarReceber.getValue() + " %");
		progressbarReceber.setBackground(Color.WHITE);
		progressbarReceber.setForeground(Color.green);
		
		progressbarEnviar.setToolTipText("Enviados "+ progressbarReceber.getValue() + " %");
		progressbarEnviar.setBackground(Color.WHITE);
		progressbarEnviar.setForeground(Color.green);
		
		btnAdicionarZona.setText("Adicionar local");
		btnAdicionarZona.setToolTipText("Adiciona um novo local para ser associado aos dispositivos. Por exemplo, 'Sala de Reuniao', 'Recepcao', etc.");
		
		btnModificarZona.setText("Modificar Local");
		btnModificarZona.setToolTipText("Modifica o local selecionado");
		
		btnRemoverZona.setText("Remover Local");
		btnRemoverZona.setToolTipText("Remove o local selecionado");
	
		jScrollPaneZonas.setViewportView(ListZonas);
	
		ListZonas.setToolTipText("Locais disponíveis");
		ListZonas.setFont(new Font("Arial", Font.PLAIN, 12));
		
		btnAdicionarDispositivo.setToolTipText("Adiciona dispositivos");
	
		btnModificarDispositivo.setToolTipText("Modifica o dispositivo selecionado");
		
		
		btnRemoverDispositivo.setToolTipText("Remove o dispositivo selecionado");
		
		btnInibirDispositivo.setToolTipText("Inibe/Desinibe o dispositivo selecionado. Isso permite que um dispositivo seja 'ígnorado' pela Central.");
		
		
		// Each "Laço" label pairs with the counter label and device list of the same number, 1 to
		// 4.
		lblLinha1.setText("Laço 1");
		
		lblDispositivoCounter1.setText("Dispositivo 000/000");
		
		
		lblLinha2.setText("Laço 2");
		
		lblDispositivoCounter2.setText("Dispositivo 000/000");
		
		lblLinha3.setText("Laço 3");
		
		lblDispositivoCounter3.setText("Dispositivo 000/000");
		
		lblLinha4.setText("Laço 4");
		
		lblDispositivoCounter4.setText("Dispositivo 000/000");
		
		lblDispositivoCounterTotal1.setText("Total de dispositivos: ");
		
		// Starts the total at "0000", matching the zero-padded counters above.
		lblDispositivoCounterTotal2.setText("0000");
		
		
		// Each of the four device lists goes into its own scroll pane, with a tooltip naming its
		// loop and a plain 12 pt Arial font.
		jScrollPaneDispositivo1.setViewportView(ListDispositivos1);
		
		ListDispositivos1.setToolTipText("Dispositivos presentes no Laço 1");
		ListDispositivos1.setFont(new Font("Arial", Font.PLAIN, 12)); 
		
		jScrollPaneDispositivo2.setViewportView(ListDispositivos2);
		
		ListDispositivos2.setToolTipText("Dispositivos presentes no Laço 2");
		ListDispositivos2.setFont(new Font("Arial", Font.PLAIN, 12));
		
		jScrollPaneDispositivo3.setViewportView(ListDispositivos3);
		
		ListDispositivos3.setToolTipText("Dispositivos presentes no Laço 3");
		ListDispositivos3.setFont(new Font("Arial", Font.PLAIN, 12)); 
		
		jScrollPaneDispositivo4.setViewportView(ListDispositivos4);
		
		ListDispositivos4.setToolTipText("Dispositivos presentes no Laço 4");
		ListDispositivos4.setFont(new Font("Arial", Font.PLAIN, 12)); 
		
		// Single selection on every list means each handler deals with at most one selected entry.
		ListCom.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		
		ListDispositivos1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListDispositivos2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListDispositivos3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListDispositivos4.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		ListZonas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// These are MouseListeners rather than ActionListeners, so the handlers run on a mouse
		// click only; activating a button from the keyboard does not reach them.
		btnNew.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnNew_mouseClicked();
			}
		});
		
		btnOpen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// An IOException from opening is printed and then shown to the user with its
				// message in the error box.
				try {
					MainApp.btnOpen_mouseClicked(e);
				} catch (IOException e1) {
					e1.printStackTrace();
					MainApp.erroWindow.MsgBox("Erro", "Erro ao abrir o arquivo: " + e1.getMessage());
				}
			}
		});
		
		// Both save buttons handle an IOException the same way: stack trace, then an error box
		// with the exception message.
		btnSave.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					MainApp.btnSave_mouseClicked(e);
				} catch (IOException e1) {
					e1.printStackTrace();
					MainApp.erroWindow.MsgBox("Erro", "Erro ao salvar o arquivo: " + e1.getMessage());
				}
			}
		});
		
		btnSaveAs.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					MainApp.btnSaveAs_mouseClicked(e);
				} catch (IOException e1) {
					e1.printStackTrace();
					MainApp.erroWindow.MsgBox("Erro", "Erro ao salvar o arquivo: " + e1.getMessage());
				}
			}
		});
		
		btnHelp.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnHelp_mouseClicked(e);
			}
		});
		
		
		
		btnEnviar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Runs the send on a new thread so the serial transfer does not block the Swing
				// event thread; each click starts its own thread.
				new Thread(new Runnable(){
					public void run() {
						try {
							// The inner try handles only PortInUseException, which is logged at
							// SEVERE with no dialog; the outer catches handle the rest.
							try {
								MainApp.btnEnviar_mouseClicked();
							} catch (PortInUseException e) {
								Logger.getLogger(AbstractWindow.class.getName()).log(Level.SEVERE, null, e);
							}
						} catch (IOException e) {
							e.printStackTrace();
							MainApp.erroWindow.MsgBox("Erro", "Erro ao enviar dados.");
						} catch (UnsupportedCommOperationException e) {
							e.printStackTrace();
							MainApp.erroWindow.MsgBox("Erro", "Erro ao enviar dados.");
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (NoSuchPortException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
		
		btnReceber.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Same threading as the send button, one new thread per click.
				new Thread(new Runnable(){
					public void run() {
						try {
							try {
								MainApp.btnReceber_mouseClicked();
							} catch (PortInUseException e) {
								Logger.getLogger(AbstractWindow.class.getName()).log(Level.SEVERE, null, e);
							}
						} catch (IOException e) {
							
							e.printStackTrace();
							MainApp.erroWindow.MsgBox("Erro", "Erro ao receber dados.");
						} catch (InterruptedException e) {
							
							e.printStackTrace();
						} catch (UnsupportedCommOperationException e) {
							
							e.printStackTrace();
							MainApp.erroWindow.MsgBox("Erro", "Erro ao receber dados.");
						} catch (TooManyListenersException e) {
							
							e.printStackTrace();
						} catch (NoSuchPortException e) {
							
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
		
		// The zone and device buttons call their MainApp handlers on the event thread, passing the
		// mouse event along.
		btnAdicionarZona.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnAdicionarZona_mouseClicked(e);
			}
		});
		
		btnModificarZona.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnModificarZona_mouseClicked(e);
			}
		});
		
		btnRemoverZona.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnRemoverZona_mouseClicked(e);
			}
		});
		
		btnAdicionarDispositivo.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnAdicionarDispositivo_mouseClicked(e);
			}
		});
		btnModificarDispositivo.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnModificarDispositivo_mouseClicked(e);
			}
		});
		btnRemoverDispositivo.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnRemoverDispositivo_mouseClicked(e);
			}
		});
		btnInibirDispositivo.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MainApp.btnInibirDispositivo_mouseClicked(e);
			}
		});
		// Fires on every selection change, including intermediate events while a selection is
		// still adjusting and when the selection is cleared; each one is passed on unfiltered.
		ListCom.addListSelectionListener(new ListSelectionListener(){
		public void valueChanged(ListSelectionEvent e)
			{
				// Port errors raised while handling a selection are only printed, so a failed port
				// choice gives the user no message.
				try {
					MainApp.ListCom_ValueSelected(e);
				} catch (NoSuchPortException e1) {
					e1.printStackTrace();
				} catch (PortInUseException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (UnsupportedCommOperationException e1) {
					e1.printStackTrace();
				}
			}			
		});
		// Each device list has its own handler, so which loop the selection came from is carried
		// by the method called, not by the event.
		ListDispositivos1.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				MainApp.ListaDispositivos1Selecionada(e);
			}
		});
		ListDispositivos2.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				MainApp.ListaDispositivos2Selecionada(e);
			}
		});
		ListDispositivos3.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				MainApp.ListaDispositivos3Selecionada(e);
			}
		});
		ListDispositivos4.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				MainApp.ListaDispositivos4Selecionada(e);
			}
		});
		ListZonas.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				MainApp.ListZonas_ValueSelected(e);
			}
		});
		
		// A separate MyCellRenderer instance is set on each of the four device lists, the ones
		// created in the second round above.
		ListDispositivos1.setCellRenderer(new MyCellRenderer());
		ListDispositivos2.setCellRenderer(new MyCellRenderer());
		ListDispositivos3.setCellRenderer(new MyCellRenderer());
		ListDispositivos4.setCellRenderer(new MyCellRenderer());
	}
	/**
	 * Static, so it reaches whichever bar the last constructor stored. With the default 0 to 100
	 * range the model clamps the value: 150 becomes 100 and -5 becomes 0.
	 */
	public static void SetProgressEnviar(int valor) 
	{
		progressbarEnviar.setValue(valor);
	}
}
