/*
 * Builds a fixed-size, non-resizable, always-on-top "Sobre" frame with five centered text labels
 * and an Ok button, all placed by absolute coordinates. The constructor does all the layout once.
 * AbreJanela shows the frame, and FechaJanela hides it again. Hiding keeps the frame and its
 * components, so the same instance can be shown again without being rebuilt.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutWindow extends JFrame {

	public AboutWindow() {
		initializeComponent();
	}

	// ***********************************************************************************

	private static final long serialVersionUID = 1L;

	// Controls
	private JLabel lbl1;
	private JLabel lbl2;
	private JLabel lbl3;
	private JLabel lbl4;
	private JLabel lbl5;
	private JButton btnOk;
	private JPanel contentPane;

	// Methods -----------------------------
	public void AbreJanela() {
		this.setVisible(true);
	}

	private void FechaJanela() {
		this.setVisible(false);
	}

	// IAR: Initialize Application Resources

	private void initializeComponent() {
		lbl1 = new JLabel();
		lbl2 = new JLabel();
		lbl3 = new JLabel();
		lbl4 = new JLabel();
		lbl5 = new JLabel();
		btnOk = new JButton();
		// The content pane is cast to JPanel so it can get the null layout below; every child then
		// needs explicit bounds from addComponent.
		contentPane = (JPanel) getContentPane();

		lbl1.setHorizontalAlignment(JLabel.CENTER);
		lbl1.setText("Configurador da Central Endere\u00e7\u00e1vel"); //$NON-NLS-1$
		
		lbl2.setHorizontalAlignment(JLabel.CENTER);
		lbl2.setText("FpTool 2.1"); //$NON-NLS-1$
		
		lbl3.setHorizontalAlignment(JLabel.CENTER);
		lbl3.setText("Copyright\ufffd 2008 - Empresa Exemplo"); //$NON-NLS-1$
		
		lbl4.setHorizontalAlignment(JLabel.CENTER);
		lbl4.setText("Todos os direitos reservados"); //$NON-NLS-1$
		
		lbl5.setHorizontalAlignment(JLabel.CENTER);
		lbl5.setText("suporte@empresa-exemplo.example"); //$NON-NLS-1$
		
		btnOk.setText("Ok"); //$NON-NLS-1$
		btnOk.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				// A click hides the frame rather than disposing it, so a later AbreJanela call
				// reuses it.
				AboutWindow.this.FechaJanela();
			}
		});
		btnOk.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// The listener sits on the button, so Enter or Escape closes the window only while
				// the button holds keyboard focus, and only on key release.
				if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE)
					AboutWindow.this.FechaJanela();
			}
		});

		// With no layout manager, a component added without bounds stays at zero size. The labels
		// span x 0 to 230 inside the 240-wide frame. The button is centered: 74 + 83/2 ≈ 115, half
		// of 230.
		contentPane.setLayout(null);
		addComponent(contentPane, lbl1, 0, 20, 230, 18);
		addComponent(contentPane, lbl2, 0, 38, 230, 18);
		addComponent(contentPane, lbl3, 0, 72, 230, 19);
		addComponent(contentPane, lbl4, 0, 90, 230, 18);
		addComponent(contentPane, lbl5, 0, 108, 230, 18);
		addComponent(contentPane, btnOk, 74, 140, 83, 28);

		setTitle("Sobre"); //$NON-NLS-1$
		setSize(new Dimension(240, 215));
		
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// This must come after setSize, because getWidth and getHeight read that size. For
		// example, on a 1920x1080 screen, x = (1920-240)/2 = 840 and y = (1080-215)/2 = 432.
		int x = (screenSize.width - this.getWidth()) / 2;
		int y = (screenSize.height - this.getHeight()) / 2;
		
		this.setLocation(x, y);
		setResizable(false);
		setAlwaysOnTop(true);
	}

	
	/**
	 * setBounds comes before add; under the null layout it is the only thing that sizes and places
	 * the component.
	 */
	private void addComponent(Container container,Component c,int x,int y,int width,int height) {
		
	    c.setBounds(x,y,width,height);
	    container.add(c);
	}
	
	// ***********************************************************************************

}
