/*
 * Plain holder of five public device values, copied unchecked from constructor arguments and
 * writable afterward.
 */
package src;

public class Dispositivo {

	public int linha;
	public int endereco;
	public int tipo;
	public int zona;
	public boolean inibido;

	public Dispositivo(int ln, int end, int tip, int zon, boolean inib) {
		linha = ln;
		endereco = end;
		tipo = tip;
		zona = zon;
		inibido = inib;
	}
}
