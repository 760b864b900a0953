package src;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

/**
 * Background scan that cycles through free serial ports looking for a device that sends "FPRDY".
 */
public class ThreadSerial implements Runnable{

    private Thread thread;
    private SerialPort porta;
    private CommPortIdentifier CommPort;
    
    public void init(){
        thread = new Thread(this);
        thread.start();
    }
    
    public void terminate(){
        // porta is the last port run opened.
        porta.close();
        thread.stop();
    }
    
    public void run(){
        byte dataread[];
        InputStream entrada;
        // The port list is taken once at thread start. If it is empty, get(0) throws outside the
        // catch blocks and the thread ends.
        ArrayList CommDetectadas = VerificaPortas();
        int i = 0;
        
        while(true){
            try {
                CommPort = CommPortIdentifier.getPortIdentifier(CommDetectadas.get(i).toString());
                    //tenta abrir a porta
                porta = (SerialPort) CommPort.open("AutoDeteccaoSerial",100);
                    //timeout para a leitura dos dados: 2000ms
                porta.enableReceiveTimeout(2000);
                // A read returns after 5 bytes or after 2000 ms, whichever comes first.
                porta.enableReceiveThreshold(5);
                    //obtêm o obj para leitura dos dados
                entrada = porta.getInputStream();
                    //vetor para receber os dados lidos na serial
                dataread = new byte[5];
                    //faz a leitura da porta a fim de encontrar a resposta "FPRDY"
                entrada.read(dataread);
                    //verifica se foi lido "FPRDY"
                if ((dataread[0] == 0x46)&&(dataread[1]==0x50)&&(dataread[2]==0x52)&&(dataread[3]==0x44)&&(dataread[4]==0x59))
                {
                        //fecha a porta
                    porta.close();
                        //chama o metodo CentralDetectada
                    MainApp.CentralDetectada(CommDetectadas.get(i).toString());
                }
                    //fecha a porta
                porta.close();
            } catch (NoSuchPortException e) {
                e.printStackTrace();
            } catch (PortInUseException e) {                            
                e.printStackTrace();
            } catch (IOException e) {                            
                e.printStackTrace();
                // The port was already opened when these errors occur, so it is closed here. The
                // open failures above leave nothing open.
                porta.close();
            } catch (UnsupportedCommOperationException e) {                            
                e.printStackTrace();
                porta.close();
            }catch(InterruptedException e){
                e.printStackTrace();
            }
            //avança para a próxima porta ou volta para a primeira
            if(i < CommDetectadas.size()-1){
                i++;
                continue;
            }
            i=0;
        }
    }
    
    private ArrayList VerificaPortas(){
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
            if(VerificaPortaOcupada(ArrayPortas.get(i))){
                ArrayPortas.remove(i);
                i--;
            }
        }
        return ArrayPortas;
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
}
