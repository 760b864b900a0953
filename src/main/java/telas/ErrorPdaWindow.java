/*
 * Shows a small, fixed-width error dialog sized for a handheld screen. MsgBox wraps the message
 * into up to five label rows, places only the rows in use plus an OK button at absolute positions,
 * sizes the window to fit, centres it on the screen and shows it. initializeComponent makes the OK
 * button hide the window when it is clicked or when Enter or Escape is released on it. It also
 * turns off the content pane's layout manager, so the explicit bounds set by addComponent take
 * effect. The labels, button and content pane are not declared here and come from the superclass.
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

public class ErrorPdaWindow extends AbstractErrorWindow {

	private static final long serialVersionUID = 1L;
	
	@Override
	public void MsgBox(String titulo, String mensagem) {		
		// Repeats the listener and layout setup before each display, on top of the setup the
		// constructor already ran.
		initializeComponent();
		
		setTitle(titulo);
		// Word-wrap the message into up to five lines of at most 23 characters
		String m1 = new String();
                String m2 = new String();
                String m3 = new String();
                String m4 = new String();
                String m5 = new String();
                // The full flags stop a later short word from slipping back into an earlier row
                // once a word has spilled past it, so word order is kept. For example, with m1 at
                // 20 characters, a 3-character word needs 20+3+1 = 24 > 23, so it goes to m2 and
                // sets m1full.
                boolean m1full = false;
                boolean m2full = false;
                boolean m3full = false;
                boolean m4full = false;
                // Splitting on single spaces turns consecutive spaces into empty words, each of
                // which adds a lone space to a row. The fifth row has no length limit, so all
                // remaining text of a long message lands there.
                String[] mensagemsplit = mensagem.split(" ");
                for(int i=0;i<mensagemsplit.length;i++) {
                    if ((m1.length() + mensagemsplit[i].length() + 1 <= 23) && !m1full) 
                        m1+=mensagemsplit[i] + " ";
                    else if ((m2.length() + mensagemsplit[i].length() + 1 <= 23) && !m2full) {
                        m1full = true;
                        m2+=mensagemsplit[i] + " ";
                    } else if ((m3.length() + mensagemsplit[i].length() + 1 <= 23) && !m3full) {
                        m1full = m2full = true;
                        m3+=mensagemsplit[i] + " ";
                    } else if ((m4.length() + mensagemsplit[i].length() + 1 <= 23) && !m4full) {
                        m1full = m2full = m3full = true;
                        m4+=mensagemsplit[i] + " ";
                    } else {
                        m1full = m2full = m3full = m4full = true;
                        m5+=mensagemsplit[i] + " ";
                    }
                }
                    
                
                // The last non-empty row decides the layout. Rows sit 20 px apart starting at y=5,
                // the button goes 25 px below the last row, and the window grows 20 px per row;
                // one row, for example, puts the button at y=30 in a 200x100 window. All five
                // labels get their text in every branch, and unused ones get an empty string.
                if (m5.length()>0) {
                    addComponent(contentPane,lblMensagem1,0,5,190,18);
                    addComponent(contentPane,lblMensagem2,0,25,190,18);
                    addComponent(contentPane,lblMensagem3,0,45,190,18);
                    addComponent(contentPane,lblMensagem4,0,65,190,18);
                    addComponent(contentPane,lblMensagem5,0,85,190,18);
                    addComponent(contentPane,btnOk,45,110,100,28);
                    this.setSize(new Dimension(200, 180));
                    lblMensagem1.setText(m1);
                    lblMensagem2.setText(m2);
                    lblMensagem3.setText(m3);
                    lblMensagem4.setText(m4);
                    lblMensagem5.setText(m5);
                } else if (m4.length()>0) {
                    addComponent(contentPane,lblMensagem1,0,5,190,18);
                    addComponent(contentPane,lblMensagem2,0,25,190,18);
                    addComponent(contentPane,lblMensagem3,0,45,190,18);
                    addComponent(contentPane,lblMensagem4,0,65,190,18);
                    addComponent(contentPane,btnOk,45,90,100,28);
                    this.setSize(new Dimension(200, 160));
                    lblMensagem1.setText(m1);
                    lblMensagem2.setText(m2);
                    lblMensagem3.setText(m3);
                    lblMensagem4.setText(m4);
                    lblMensagem5.setText(m5);
                } else if (m3.length()>0) {
                    addComponent(contentPane,lblMensagem1,0,5,190,18);
                    addComponent(contentPane,lblMensagem2,0,25,190,18);
                    addComponent(contentPane,lblMensagem3,0,45,190,18);
                    addComponent(contentPane,btnOk,45,70,100,28);
                    this.setSize(new Dimension(200, 140));
                    lblMensagem1.setText(m1);
                    lblMensagem2.setText(m2);
                    lblMensagem3.setText(m3);
                    lblMensagem4.setText(m4);
                    lblMensagem5.setText(m5);
                } else if (m2.length()>0) {
                    addComponent(contentPane,lblMensagem1,0,5,190,18);
                    addComponent(contentPane,lblMensagem2,0,25,190,18);
                    addComponent(contentPane,btnOk,45,50,100,28);
                    this.setSize(new Dimension(200, 120));
                    lblMensagem1.setText(m1);
                    lblMensagem2.setText(m2);
                    lblMensagem3.setText(m3);
                    lblMensagem4.setText(m4);
                    lblMensagem5.setText(m5);
                } else {
                    addComponent(contentPane,lblMensagem1,0,5,190,18);
                    addComponent(contentPane,btnOk,45,30,100,28);
                    this.setSize(new Dimension(200, 100));
                    lblMensagem1.setText(m1);
                    lblMensagem2.setText(m2);
                    lblMensagem3.setText(m3);
                    lblMensagem4.setText(m4);
                    lblMensagem5.setText(m5);
                }

		Toolkit toolkit =  Toolkit.getDefaultToolkit ();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the window on the screen; on a 1024-pixel-wide screen, x = (1024-200)/2 = 412.
		int x = (screenSize.width - this.getWidth()) / 2;
		int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation (x, y);
                this.setVisible(true);
	}

	public ErrorPdaWindow() {
		initializeComponent();
	}

	private void initializeComponent() {
		
		btnOk.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				btnOk_mouseClicked();
			}
		});
		btnOk.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Only key releases while the button has focus are heard here, and only Enter or
				// Escape close the dialog.
				if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE){
					btnOk_mouseClicked();
				}
			}
		});
		
		// With no layout manager, a component appears only at the bounds set on it, so each one is
		// placed through addComponent.
		contentPane.setLayout(null);
		this.setResizable(false);
		this.setAlwaysOnTop( true );
	}
	
	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		// Bounds are set before the component is added, which the null layout needs in order to
		// position it.
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	private void btnOk_mouseClicked() {
		// Hides the window without disposing it, so the same instance can be shown again by a
		// later MsgBox call.
		this.setVisible(false);
	}
}
