/*
 * A fixed-size, centered, always-on-top error window. MsgBox sets the title and HTML-wrapped
 * message on inherited components and shows the window. Clicking OK, or releasing Enter or Escape
 * on it, hides the window so the same instance can show later messages.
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

public class ErrorWindow extends AbstractErrorWindow {

	private static final long serialVersionUID = 1L;

	public ErrorWindow() {
		btnOk.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				btnOk_mouseClicked();
			}
		});
		btnOk.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Reacts on key release, and only while the OK button has keyboard focus.
				if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					btnOk_mouseClicked();
				}
			}
		});

		// With no layout manager, components sit at the absolute bounds that addComponent sets.
		contentPane.setLayout(null);
		addComponent(contentPane, lblMensagem1, 10, 10, 330, 60);
		addComponent(contentPane, btnOk, 125, 80, 100, 28);
		this.setSize(new Dimension(360, 155));

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centers the window, e.g. a 1920-wide screen gives x = (1920 - 360) / 2 = 780.
		int x = (screenSize.width - this.getWidth()) / 2;
		int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);
		this.setResizable(false);
		this.setAlwaysOnTop(true);
	}

	@Override
	public void MsgBox(String titulo, String mensagem) {
		setTitle(titulo);
		// O rótulo em HTML quebra a mensagem em quantas linhas ela precisar
		lblMensagem1.setText("<html><center>" + mensagem + "</center></html>");
		this.setVisible(true);
	}

	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	private void btnOk_mouseClicked() {
		// Hides rather than disposes, so MsgBox can show this window again.
		this.setVisible(false);
	}
}
