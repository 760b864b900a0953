#!/usr/bin/env python3
"""Stand-in da Central de Incêndio FP1/FP2 na linha serial, para testes e uso sem o aparelho.

Não é a Central: abre um pseudo-terminal, imprime o caminho dele na primeira linha e fala o
protocolo que o FpTool usa, com o pacote de configuração que lhe foi dado:

    python3 stubs/central.py [projeto.fp1]
    mvn -q compile exec:java -Dgnu.io.rxtx.SerialPorts=<caminho impresso>

- Guarda um pacote: o do arquivo .fp1 dado, com o cabeçalho 0x28 0x0F 0xD4 antes dos bytes do
  arquivo (como GerenciadorArquivos.AbreArquivo o monta), ou nenhum.
- Enquanto um programa tem a porta aberta e ainda não lhe mandou nada ("SWRDY", ")" ou um pacote),
  anuncia "FPRDY" mais ou menos uma vez por segundo, a primeira um segundo depois de a porta abrir.
  Com a porta fechada não escreve nada: o pseudo-terminal guardaria o que fosse escrito.
- Com ")" devolve o pacote que guarda (nada, se não guarda nenhum).
- Um pacote de 4056 bytes do programa (começa com 0x28 0x0F 0xD4) substitui o que guarda.
"""
import os
import select
import sys
import time
import tty

CABECALHO = b"\x28\x0f\xd4"
TAMANHO = 4056


def main():
    pacote = None
    if len(sys.argv) > 1:
        with open(sys.argv[1], "rb") as arquivo:
            pacote = CABECALHO + arquivo.read()

    mestre, escravo = os.openpty()
    tty.setraw(escravo)
    print(os.ttyname(escravo), flush=True)
    # Sem o escravo aberto aqui, o mestre vê POLLHUP enquanto nenhum programa abre a porta.
    os.close(escravo)
    print("pacote: %s" % ("%d bytes" % len(pacote) if pacote else "nenhum"), flush=True)

    aguarda = select.poll()
    aguarda.register(mestre, select.POLLIN)
    aberta = False
    anuncia = True
    ultimo_anuncio = 0.0
    recebido = b""
    while True:
        eventos = dict(aguarda.poll(100))
        agora_aberta = not eventos.get(mestre, 0) & select.POLLHUP
        if agora_aberta != aberta:
            aberta = agora_aberta
            recebido = b""
            if aberta:
                # Um programa abriu a porta: a Central volta a se anunciar depois de um segundo
                anuncia = True
                ultimo_anuncio = time.monotonic()
            print("porta %s" % ("aberta" if aberta else "fechada"), flush=True)
        if not aberta:
            time.sleep(0.1)
            continue
        if eventos.get(mestre, 0) & select.POLLIN:
            try:
                recebido += os.read(mestre, 8192)
            except OSError:
                continue
            # O programa falou: a Central para de se anunciar nesta sessão
            anuncia = False
        while recebido:
            if recebido.startswith(CABECALHO[: len(recebido)]) and len(recebido) < TAMANHO:
                break
            if recebido.startswith(CABECALHO):
                pacote, recebido = recebido[:TAMANHO], recebido[TAMANHO:]
                print("pacote recebido: %d bytes" % len(pacote), flush=True)
            elif recebido.startswith(b")"):
                recebido = recebido[1:]
                if pacote:
                    os.write(mestre, pacote)
                print(")   pacote enviado: %d bytes" % (len(pacote) if pacote else 0), flush=True)
            elif recebido.startswith(b"SWRDY"):
                recebido = recebido[5:]
                print("SWRDY", flush=True)
            elif b"SWRDY".startswith(recebido):
                break
            else:
                recebido = recebido[1:]
        if anuncia and time.monotonic() - ultimo_anuncio >= 1.0:
            os.write(mestre, b"FPRDY")
            ultimo_anuncio = time.monotonic()


if __name__ == "__main__":
    try:
        main()
    except KeyboardInterrupt:
        pass
