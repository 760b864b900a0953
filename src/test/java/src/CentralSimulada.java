package src;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** O stand-in stubs/central.py rodando para um teste: a porta que ele abriu e as linhas que ele imprime. */
class CentralSimulada {

	/**
	 * The first line the script prints is the port name.
	 */
	final String porta;
	private final Process processo;
	private final BlockingQueue<String> linhas = new LinkedBlockingQueue<>();

	/** Começa o stand-in com o projeto dado (null: sem pacote) e aponta o gnu.io para a porta dele. */
	CentralSimulada(File projeto) throws IOException {
		List<String> comando = new ArrayList<>(List.of("python3", new File(System.getProperty("basedir"), "stubs/central.py").getPath()));
		if (projeto != null) {
			comando.add(projeto.getPath());
		}
		// Stderr is merged, so script errors also land in linhas.
		processo = new ProcessBuilder(comando).redirectErrorStream(true).start();
		BufferedReader saida = new BufferedReader(new InputStreamReader(processo.getInputStream()));
		porta = saida.readLine();
		// The daemon reader drains the output so the script never blocks on a full pipe, and it
		// does not keep the JVM alive.
		Thread leitor = new Thread(() -> {
			try {
				for (String linha; (linha = saida.readLine()) != null;) {
					linhas.add(linha);
				}
			} catch (IOException e) {
				// o stand-in terminou
			}
		});
		leitor.setDaemon(true);
		leitor.start();
		// RXTX looks only at ports listed in this property, so it must be set before the program
		// starts.
		System.setProperty("gnu.io.rxtx.SerialPorts", porta);
	}

	/** Espera até 20 s uma linha do stand-in que contenha o trecho dado. */
	void espera(String trecho) throws InterruptedException {
		// One deadline covers the whole wait. Once it passes, poll gets a negative timeout and
		// returns null at once. Lines without the snippet are consumed and lost.
		long fim = System.currentTimeMillis() + 20000;
		for (String linha; (linha = linhas.poll(fim - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
			if (linha.contains(trecho)) {
				return;
			}
		}
		throw new AssertionError("o stand-in não disse: " + trecho);
	}

	void fecha() {
		processo.destroy();
	}
}
