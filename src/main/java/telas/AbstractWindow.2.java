package telas;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.TooManyListenersException;

import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import src.MainApp;
import src.MyCellRenderer;

public abstract class AbstractWindow extends JFrame{
	
	//Lista das portas seriais disponíveis
	protected JLabel lblComDetectadas = new JLabel();
	public JList ListCom = new JList();
	protected JScrollPane jScrollPaneCom = new JScrollPane();
	
	//Botoes e barras de progresso de envio e recebimento
	protected JButton btnNew = new JButton();
	protected JButton btnOpen = new JButton();
	protected JButton btnSave = new JButton();
	protected JButton btnSaveAs = new JButton();
	protected JButton btnHelp = new JButton();
    public static JProgressBar progressbarEnviar;
    public static JProgressBar progressbarReceber;
    public JButton btnReceber = new JButton();
    public JButton btnEnviar = new JButton();
	
	protected JPanel contentPane;
	
	//Botoes de zona, dispositivo e menu
	public JButton btnAdicionarZona = new JButton();
	public JButton btnModificarZona = new JButton();
	public JButton btnRemoverZona = new JButton();
	//lista de zonas
	public JList ListZonas = new JList();
	protected JScrollPane jScrollPaneZonas = new JScrollPane();
	
	public JButton btnAdicionarDispositivo = new JButton();
	public JButton btnModificarDispositivo = new JButton();
	public JButton btnRemoverDispositivo = new JButton();
	public JButton btnInibirDispositivo = new JButton();

	//Labels de cada laço
	protected JLabel lblLinha1 = new JLabel();
	protected JLabel lblDispositivoCounter1 = new JLabel();
	protected JLabel lblLinha2 = new JLabel();
	protected JLabel lblDispositivoCounter2 = new JLabel();
	protected JLabel lblLinha3 = new JLabel();
	protected JLabel lblDispositivoCounter3 = new JLabel();
	protected JLabel lblLinha4 = new JLabel();
	protected JLabel lblDispositivoCounter4 = new JLabel();
	protected JLabel lblDispositivoCounterTotal1 = new JLabel();
	protected JLabel lblDispositivoCounterTotal2 = new JLabel();
	
	//Listas de dispositivos
	public JList ListDispositivos1;
	protected JScrollPane jScrollPaneDispositivo1 = new JScrollPane();	
	public JList ListDispositivos2;
	protected JScrollPane jScrollPaneDispositivo2 = new JScrollPane();
	public JList ListDispositivos3;
	protected JScrollPane jScrollPaneDispositivo3 = new JScrollPane();
	public JList ListDispositivos4;
	protected JScrollPane jScrollPaneDispositivo4 = new JScrollPane();	
	
	//Model para as listas
	public DefaultListModel ListDisp1Model ;
	public DefaultListModel ListDisp2Model ;
	public DefaultListModel ListDisp3Model ;
	public DefaultListModel ListDisp4Model ;
    
    
    //Get e Set's
    
    public void setLblDispositivoCounter1(String text) {
    	lblDispositivoCounter1.setText(text);
    }
    public void setLblDispositivoCounter2(String text) {
    	lblDispositivoCounter2.setText(text);
    }
    public void setLblDispositivoCounter3(String text) {
    	lblDispositivoCounter3.setText(text);
    }
    public void setLblDispositivoCounter4(String text) {
    	lblDispositivoCounter4.setText(text);
    }
        
    public void setLblDispositivoCounterTotal2(String text) {
    	lblDispositivoCounterTotal2.setText(text);
    }
    
    public JList getListCom() {
        return ListCom;
    }
    public void setListCom(JList ListCom) {
        this.ListCom = ListCom;
    }
        
    public JList getListDispositivos1() {
        return ListDispositivos1;
    }
    
    public JList getListDispositivos2() {
        return ListDispositivos2;
    }
    
    public JList getListDispositivos3() {
        return ListDispositivos3;
    }
    
    public JList getListDispositivos4() {
        return ListDispositivos4;
    }
    
    public JList getListZonas() {
        return ListZonas;
    }
            
    public JProgressBar getProgressbarEnviar() {
		return progressbarEnviar;
	}
    
    public JProgressBar getProgressbarReceber() {
		return progressbarReceber;
	}
          
	 //Seta barra Enviada
    
    public static void SetProgressEnviar(int progress) {
		progressbarEnviar.setValue(progress);
	}
   
    //construtor
    public AbstractWindow() {
               
        //Barras de progresso compartilhadas, recriadas a cada janela
        progressbarEnviar = new JProgressBar();
        progressbarReceber = new JProgressBar();
        
        //Instancia listas e ScrollPane
        ListDisp1Model = new DefaultListModel();
        ListDispositivos1 = new JList(ListDisp1Model);
        ListDisp2Model = new DefaultListModel();
        ListDispositivos2 = new JList(ListDisp2Model);
        ListDisp3Model = new DefaultListModel();
        ListDispositivos3 = new JList(ListDisp3Model);
        ListDisp4Model = new DefaultListModel();
        ListDispositivos4 = new JList(ListDisp4Model);
        
        jScrollPaneDispositivo1 = new JScrollPane();
        jScrollPaneDispositivo2 = new JScrollPane();
        jScrollPaneDispositivo3 = new JScrollPane();
        jScrollPaneDispositivo4 = new JScrollPane();
        
        
        contentPane = (JPanel)this.getContentPane();
      //Instancia listas e ScrollPane
        ListDisp1Model = new DefaultListModel();
        ListDispositivos1 = new JList(ListDisp1Model);
        ListDisp2Model = new DefaultListModel();
        ListDispositivos2 = new JList(ListDisp2Model);
        ListDisp3Model = new DefaultListModel();
        ListDispositivos3 = new JList(ListDisp3Model);
        ListDisp4Model = new DefaultListModel();
        ListDispositivos4 = new JList(ListDisp4Model);
        
        jScrollPaneDispositivo1 = new JScrollPane();
        jScrollPaneDispositivo2 = new JScrollPane();
        jScrollPaneDispositivo3 = new JScrollPane();
        jScrollPaneDispositivo4 = new JScrollPane();

        //Configuracoes de layout dos elementos
        //<editor-fold defaultstate="collapsed">
        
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
		
		jScrollPaneCom.setViewportView(ListCom);
		
		ListCom.setToolTipText("Lista as portas seriais disponíveis");
		
		
		btnReceber.setText("Receber");
		btnReceber.setToolTipText("Recebe dados da Central Endereçavel FP1");
        
		btnEnviar.setText("Enviar");
		btnEnviar.setToolTipText("Envia dados para a Central Endereçavel FP1");
		
		progressbarReceber.setToolTipText("Recebidos " + progressbarReceber.getValue() + " %");
		progressbarReceber.setBackground(Color.WHITE);
        progressbarReceber.setForeground(Color.green);       

        progressbarEnviar.setToolTipText("Enviados " + progressbarReceber.getValue() + " %");
        progressbarEnviar.setBackground(Color.WHITE); 
        progressbarEnviar.setForeground(Color.green);
             
		btnAdicionarZona.setText("Adicionar local");
		btnAdicionarZona.setToolTipText("Adiciona um novo local");
        
		btnModificarZona.setText("Modificar Local");
		btnModificarZona.setToolTipText("Modifica o local selecionado");
			
		btnRemoverZona.setText("Remover Local");
		btnRemoverZona.setToolTipText("Remove o local selecionado");	
		
		jScrollPaneZonas.setViewportView(ListZonas);
		
		ListZonas.setToolTipText("Locais disponiveis");
		ListZonas.setFont(new java.awt.Font("Arial", 0, 12));
                		
		btnAdicionarDispositivo.setToolTipText("Adiciona dispositivos");
			
		btnModificarDispositivo.setToolTipText("Modifica o dispositivo selecionado");
				
		btnRemoverDispositivo.setToolTipText("Remove o dispositivo selecionado");
		
		btnInibirDispositivo.setToolTipText("Inibe/Desinibe o dispositivo selecionado");
		
		 
		 lblLinha1.setText("Laço 1");	        
		 lblDispositivoCounter1.setText("Dispositivo 000/000");
		 lblLinha2.setText("Laço 2");	        
		 lblDispositivoCounter2.setText("Dispositivo 000/000");
		 lblLinha3.setText("Laço 3");	     
		 lblDispositivoCounter3.setText("Dispositivo 000/000");
		 lblLinha4.setText("Laço 4");	        
		 lblDispositivoCounter4.setText("Dispositivo 000/000");
		 lblDispositivoCounterTotal1.setText("Total de dispositivos: ");
		 lblDispositivoCounterTotal2.setText("0000");
		
		 jScrollPaneDispositivo1.setViewportView(ListDispositivos1);
		 ListDispositivos1.setToolTipText("Dispositivos presentes no laço 1");
		 ListDispositivos1.setFont(new java.awt.Font("Arial", 0, 12));
		         
         jScrollPaneDispositivo2.setViewportView(ListDispositivos2);                
         ListDispositivos2.setToolTipText("Dispositivos presentes no laço 2");               
                ListDispositivos2.setFont(new java.awt.Font("Arial", 0, 12));
         
         jScrollPaneDispositivo3.setViewportView(ListDispositivos3);                
         ListDispositivos3.setToolTipText("Dispositivos presentes no laço 3");               
                ListDispositivos3.setFont(new java.awt.Font("Arial", 0, 12));
         
         jScrollPaneDispositivo4.setViewportView(ListDispositivos4);                
         ListDispositivos4.setToolTipText("Dispositivos presentes no laço 4");               
                ListDispositivos4.setFont(new java.awt.Font("Arial", 0, 12));
       
                ListCom.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                ListDispositivos1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                ListDispositivos2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                ListDispositivos3.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                ListDispositivos4.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                ListZonas.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
       // </editor-fold>
                
                
        //LISTENER***********************************************************************************
        
        btnNew.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnNew_mouseClicked();
        	}
        });		
        
        btnOpen.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		try {
					MainApp.btnOpen_mouseClicked(e);
				} catch (IOException e1) {

					e1.printStackTrace();
				}
        	}
        });		
        
        btnSave.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		try {
					MainApp.btnSave_mouseClicked(e);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
        	}
        });		
        
        btnSaveAs.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		try {
					MainApp.btnSaveAs_mouseClicked(e);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
        	}
        });		
        
        btnHelp.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnHelp_mouseClicked(e);
        	}
        });		
        
                
                
        btnEnviar.addMouseListener(new MouseAdapter(){
            public void mouseClicked (MouseEvent e){
            	new Thread(new Runnable() {
					public void run() {
                		
                		try {
							MainApp.btnEnviar_mouseClicked();
						} catch (IOException e) {		
							e.printStackTrace();
						} catch (UnsupportedCommOperationException e) {
                			e.printStackTrace();
                		} catch (InterruptedException e) {					
							e.printStackTrace();
						}
                	}
                }).start();
           }          
        });       
    	
        
        btnReceber.addMouseListener(new MouseAdapter(){
            public void mouseClicked (MouseEvent e){
            	
            	new Thread(new Runnable() {
					public void run() {
            		
            		try {
						MainApp.btnReceber_mouseClicked();
					} catch (IOException e) {					
						e.printStackTrace();
					} catch (InterruptedException e) {					
						e.printStackTrace();
					} catch (UnsupportedCommOperationException e) {					
						e.printStackTrace();
					} catch (TooManyListenersException e) {					
						e.printStackTrace();
					}
            	}
            	}).start();     		
            }        	
        });       
    	
        
        btnAdicionarZona.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnAdicionarZona_mouseClicked(e);
        	}
        });		
        
        
        btnModificarZona.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnModificarZona_mouseClicked(e);
        	}
        });		
        
        
        btnRemoverZona.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnRemoverZona_mouseClicked(e);
        	}
        });		
        
        btnAdicionarDispositivo.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnAdicionarDispositivo_mouseClicked(e);
        	}
        });		
        
        btnModificarDispositivo.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnModificarDispositivo_mouseClicked(e);
        	}
        });		
        
        
        btnRemoverDispositivo.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnRemoverDispositivo_mouseClicked(e);
        	}
        });		
        
        btnInibirDispositivo.addMouseListener(new MouseAdapter(){
        	public void mouseClicked (MouseEvent e){
        		MainApp.btnInibirDispositivo_mouseClicked(e);
        	}
        });		
        
       
        ListCom.addListSelectionListener(new ListSelectionListener(){
        	public void valueChanged(ListSelectionEvent e){
			try {
				MainApp.ListCom_ValueSelected(e);
			} catch (NoSuchPortException e1) {
			
				e1.printStackTrace();
			} catch (PortInUseException ex) {
				
				ex.printStackTrace();
			} catch (IOException exx) {
				
				exx.printStackTrace();
			} catch (UnsupportedCommOperationException exxx) {
				
				exxx.printStackTrace();
			}}});
        
        	
        
        ListDispositivos1.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				MainApp.ListaDispositivos1Selecionada(e);
		}});
		
		ListDispositivos2.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				MainApp.ListaDispositivos2Selecionada(e);
				}});
		
		ListDispositivos3.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				MainApp.ListaDispositivos3Selecionada(e);
				
				}});

		ListDispositivos4.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				MainApp.ListaDispositivos4Selecionada(e);
				
				}});	
        
       ListZonas.addListSelectionListener(new ListSelectionListener(){
    	   public void valueChanged(ListSelectionEvent e){
    		   MainApp.ListZonas_ValueSelected(e);
    		   
    	   }
       });       
       
      //*********************************************************************************************
        
        //Seta o Renderer das listas
        //************************************************************************
        
		ListDispositivos1.setCellRenderer(new MyCellRenderer());
		ListDispositivos2.setCellRenderer(new MyCellRenderer());
		ListDispositivos3.setCellRenderer(new MyCellRenderer());
		ListDispositivos4.setCellRenderer(new MyCellRenderer());
		
		
		
		//************************************************************************
    }

}
