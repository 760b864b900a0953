package src;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import telas.AbstractErrorWindow;

/**
 * Owns one serial port at a time. The streams are only set once AbreComm has opened a port, so the
 * send and receive methods depend on that call having succeeded first.
 */
public class GerenciadorSerial {
    private CommPortIdentifier CommPort;
    private SerialPort porta;    
    private InputStream entrada;
    private OutputStream saida;
    private AbstractErrorWindow windowErro = MainApp.erroWindow;
    private boolean portaAberta = false;
    
    //verifica as portas COM disponiveis no computador
    public ArrayList VerificaPortas(){
        Enumeration CommDetectadas = CommPortIdentifier.getPortIdentifiers();   
        ArrayList<String> ArrayPortas = new ArrayList<String>();
        CommPortIdentifier pid;

        while (CommDetectadas.hasMoreElements()){
            pid = (CommPortIdentifier) CommDetectadas.nextElement();
            if (pid.getPortType() == CommPortIdentifier.PORT_SERIAL){            
                ArrayPortas.add(pid.getName());
            }      
        }
        //Varre o vetor de portas COM detectadas e remove aquelas que estão em uso
        for(int i=0;i<ArrayPortas.size();i++){
            // Checks each port by opening and closing it. A port that vanished since the listing
            // also counts as busy and is dropped.
            if(VerificaPortaOcupada(ArrayPortas.get(i))){
                ArrayPortas.remove(i);
                // Stepping back after a removal makes the element that shifted into index i get
                // checked too.
                i--;
            }
        }
        return ArrayPortas;
    }
    
    //Abre a porta COM selecionada
    public void AbreComm(String CommSelecionada) throws IOException, UnsupportedCommOperationException, NoSuchPortException{
        // A missing or busy port is reported through windowErro, and the method then returns
        // normally without throwing. portaAberta, entrada and saida keep their previous values.
        boolean falhou = false;
        //faz uma tentativa de abrir a porta para definir parametros e detectar se a comunicação pode ser aberta
        try{
            CommPort = CommPortIdentifier.getPortIdentifier(CommSelecionada);
            // Waits up to 100 ms for the port to become free before PortInUseException.
            porta = (SerialPort) CommPort.open("GerenciadorSerialComm",100);
        }catch(NoSuchPortException e){
            windowErro.MsgBox("Erro","Nenhuma porta COM foi encontrada.");
            //bloqueio para seguir o resto do código
            falhou = true;
        }catch(PortInUseException e){
            windowErro.MsgBox("Erro","Porta COM esta ocupada.");
            //bloqueio para seguir o resto do código
            falhou = true;
        }
        //Se a comunicação não falhou continua a execução
        if(falhou == false){                        
            //Marca a porta como aberta
            portaAberta = true;
            //configura velocidade em 9600bps, 8 bits de dados, 1 bit de parada e sem paridade
            porta.setSerialPortParams(9600,SerialPort.DATABITS_8,SerialPort.STOPBITS_1,SerialPort.PARITY_NONE);  
            //configura o sinal RTS em alto
            porta.setRTS(true);
            //configura sinal DTR em alto
            porta.setDTR(true);
            //define o metodo de controle de fluxo no modo 8 (XON/XOFF na saida)
            porta.setFlowControlMode(SerialPort.FLOWCONTROL_XONXOFF_OUT);
            //define o tamanho do buffer de entrada em 100
            porta.setInputBufferSize(100);
            //define o tamanho do buffer de saida em 100
            porta.setOutputBufferSize(100);
            // Each read gives up after 500 ms without data, which is what lets RecebePacote's loop
            // end.
            porta.enableReceiveTimeout(500);
            //obtem o fluxo de entrada para ler dados na porta
            entrada = porta.getInputStream();        
            //obtem o fluxo de saida para escrever dados na porta
            saida = porta.getOutputStream();
        }
    }
    
    //Fecha a porta COM aberta na comunicação
    public void FechaComm(){
        //verifica se há porta aberta caso não haja não executa o close()
        if(portaAberta){
            // The flag keeps close from running before any open or a second time on the same port.
            porta.close();
            portaAberta = false;
        }
    }
    
    //Transfere na comunicação serial um vetor de bytes
    public void EnviaPacote(byte pacote[])throws IOException, InterruptedException{
        // Progress advances once per 40 bytes, at indices 40, 80 and so on. A 4000-byte packet
        // gives 99 steps, and the tooltip only shows "100%" for longer packets. The packet must
        // hold at least 3 bytes.
        int progress=0;
        //envia os tres primeiros bytes com pausas entre eles
        saida.write(pacote[0]);
        // Pauses of 100 ms follow the first byte and the third byte before the bulk transfer.
        Thread.sleep(100);
        saida.write(pacote[1]);
        saida.write(pacote[2]);
        Thread.sleep(100);
        //varre o vetor de bytes e envia pela porta de saida
        for(int i=3;i<pacote.length;i++){
            saida.write(pacote[i]);
            if(i%40==0){
                progress++;//incrementa o progress bar
                MainApp.ProgressEnviar.setValue(progress);
                if(progress<100){
                    MainApp.ProgressEnviar.setToolTipText(String.valueOf(progress)+"%");
                }else{
                    MainApp.ProgressEnviar.setToolTipText("100%");
                }
            }
        }
    }
    
    //Recebe um vetor de bytes na comunicação serial
    public byte[] RecebePacote() throws IOException, InterruptedException{
        // The whole 4056-byte array is always returned, and positions that were not received stay
        // zero. The caller gets no count of bytes read.
        byte pacote[] = new byte[4056];
        String msg=")";//envia um ')' para a central
        saida.write(msg.getBytes());
        saida.flush();
        // The central gets 4250 ms after the ')' request before reading starts.
        Thread.sleep(4250);
        //le ate completar o pacote ou a leitura esgotar o tempo sem dados
        int lidos = 0, n;
        // Stops when the buffer is full or a read returns 0 or -1.
        while (lidos < pacote.length && (n = entrada.read(pacote, lidos, pacote.length - lidos)) > 0)
            lidos += n;
        return (pacote);
    }
    
    /**
     * Returns true both when the port does not exist and when it is in use.
     */
    private boolean VerificaPortaOcupada(String stringporta){
        try{
            CommPortIdentifier CommPort = CommPortIdentifier.getPortIdentifier(stringporta);
            SerialPort porta = (SerialPort) CommPort.open("GerenciadorSerialComm",100);
            porta.close();
            return false;
        }catch(NoSuchPortException e){
            return true;
        }catch(PortInUseException e){
            return true;
        }
    }
    
    public void EnviaStartCentral()throws InterruptedException, IOException{
        String msg="SWRDY";
        saida.write(msg.getBytes());//Envia 'SWRDY'
        // The 2000 ms pause comes before the flush.
        Thread.sleep(2000);
        saida.flush();
    }
    
}
