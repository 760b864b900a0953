/*
 * Converts between zone names plus 1000 device records and a fixed 4056-byte packet, in both
 * directions. CriaPacote writes a five-byte header, then four blocks of 250 two-byte device slots,
 * each block followed by 12 zero bytes. It then writes 125 sixteen-byte zone name slots from
 * offset 2053 and two CRC bytes from CrcCheck at 4053 and 4054. TraduzPacote checks the same
 * header and CRC and reads the same offsets back, advancing the static MainApp.ProgressReceber as
 * it goes. The two private switch methods are inverses for type numbers 0 to 9: active devices map
 * to codes 0x90–0x99 and inhibited ones to 0x80–0x89.
 */
package src;

import java.util.ArrayList;

/**
 * Has no fields, so each call works only on its arguments; the exception is TraduzPacote, which
 * also updates MainApp.ProgressReceber.
 */
public class GerenciadorPacotes {
    
   
    /**
     * dispositivos must have at least 1000 non-null entries, because the four loops index it from
     * 0 to 999 with no bounds check. Entry n always lands in slot n, so a device's position in the
     * array fixes its position in the packet.
     */
    public byte[] CriaPacote( ArrayList zonas, Dispositivo[] dispositivos){              
        // Java zero-fills the new array, so every byte the loops skip stays 0. That covers empty
        // device slots, unused zone slots and byte 4055, which is never written.
        byte[] pacote /*reservar numero suficiente de espaço*/ = new byte[4056];        
        int i;
        int zonacounter, dispcounter;
           
        // TraduzPacote checks these same five bytes in this order before reading anything else.
        pacote[0] = 0x28; //BOF
        pacote[1] = 0x0F; //tamanho inteiro
        pacote[2] = (byte) 0xD4 ;
        pacote[3] = 0x46; //FP
        pacote[4] = 0x50;         
               
        // fill the array of devices
       
        dispcounter = 0;
        // Devices 0–249 go here, each as two bytes (type code, then zone), so 250 slots fill bytes
        // 5 to 504.
        for(i = 5; i < 505;i+=2){                  
            
            // A negative tipo marks an empty slot. Its two bytes stay 0, which
            // ConverteTipohexaTipoint decodes as type -1.
            if(dispositivos[dispcounter].tipo >= 0){
                
                int tipo = ConverteTipointTipohexa(dispositivos[dispcounter].tipo);
                // Subtracting 0x10 moves the code from the 0x9n range to 0x8n. For example,
                // inhibited type 3 gives 0x93 - 0x10 = 0x83, which decodes as byte -125, meaning
                // type 3 with the inhibited flag set.
                if(dispositivos[dispcounter].inibido)
                    tipo -= 0x10;
                
                pacote[i] = (byte) tipo;
                // The cast keeps only the low 8 bits of zona; for example, zona 300 (0x12C) is
                // written as 0x2C, which is 44.
                pacote[i+1] = (byte) dispositivos[dispcounter].zona;         
            }
            // Incremented for empty slots too, so the counter stays aligned with the byte position
            // across all four blocks.
            dispcounter++;
        }
        
        //filler here
        for(i = 505;i < 517;i++){
            pacote[i] = 0;
        }
        

        // macroSAiDAS (Endereco de ATUADORES)
        for(i = 517; i < 1017;i=i+2){                  
            // Devices 250–499 go in bytes 517 to 1016, encoded the same way as the first block.
            if(dispositivos[dispcounter].tipo>=0){
                
                int tipo = ConverteTipointTipohexa(dispositivos[dispcounter].tipo);
                if(dispositivos[dispcounter].inibido)
                    tipo -= 0x10;
                
                pacote[i] = (byte) tipo;
                pacote[i+1] = (byte) dispositivos[dispcounter].zona; 
            }
            dispcounter++;
        }  
        
        //filler here
        for(i = 1017;i < 1029;i++){
            pacote[i] = 0;
        }
      
        // Devices 500–749 go in bytes 1029 to 1528.
        for(i = 1029; i < 1529 ;i=i+2){                  
            if(dispositivos[dispcounter].tipo >= 0){
                
                int tipo = ConverteTipointTipohexa(dispositivos[dispcounter].tipo);
                if(dispositivos[dispcounter].inibido)
                    tipo -= 0x10;
                
                pacote[i] = (byte) tipo;
                pacote[i+1] = (byte) dispositivos[dispcounter].zona; 
            } 
            
            dispcounter++;
        }                
         
        //filler here
        for(i = 1529;i < 1541;i++){
            pacote[i] = 0;
        }
         
        // Devices 750–999 go in bytes 1541 to 2040.
        for(i = 1541; i < 2041;i=i+2){                  
            if(dispositivos[dispcounter].tipo >= 0){
                
                int tipo = ConverteTipointTipohexa(dispositivos[dispcounter].tipo);
                if(dispositivos[dispcounter].inibido)
                    tipo -= 0x10;
                
                pacote[i] = (byte) tipo;
                pacote[i+1] = (byte) dispositivos[dispcounter].zona; 
            } 
            dispcounter++;
        }
          
        //filler here
        for(i = 2041;i < 2053;i++){
            pacote[i] = 0;
        }
        
        /* Escreve as zonas
         * ate 125 zonas de 16 bytes
         */
        String zona;
        zonacounter = 0;
        // There are 125 slots of 16 bytes in bytes 2053 to 4052. When there are fewer names, the
        // remaining slots stay zero; names past the 125th are ignored.
        for(i = 2053; i < 4053; i=i+16){
            if(zonacounter < zonas.size()){
                // zonas is a raw ArrayList, so any element that is not a String makes this cast
                // throw ClassCastException.
                zona = (String) zonas.get(zonacounter);
                
                //fill it out to 14bytes in case the string is not 14 bytes            
                while(zona.length() < 14)
                    zona += '^';
                
                // Only the first 14 characters are used, so longer names are cut. The '^' padding,
                // and any '^' inside the name itself, becomes byte 0. Other characters keep only
                // their low 8 bits.
                for(int j = 0; j < 14; j++){
                    if(zona.charAt(j) == '^'){
                        pacote[i+j] = 0;
                    }
                    else
                        pacote[i+j] = (byte)zona.charAt(j);
                }            
                //write the zero and 7   
                pacote[i+14] = 0;
                // Each filled slot ends with bytes 0 and 0x07. TraduzPacote reads only the first
                // 14 bytes of a slot and does not check these two.
                pacote[i+15] = 0x07; zonacounter++;}
        }
        
         
        //CRC
        char[] crc = CrcCheck.CriaCrc(pacote).toCharArray();
        // The CRC is computed while bytes 4053 and 4054 are still 0. The first four characters of
        // the returned string are read as two hex pairs; for example, "1A2B" gives 0x1A at 4053
        // and 0x2B at 4054. A string shorter than four characters, or one with non-hex characters,
        // throws.
        char[] crc_part1 = new char[2];
        char[] crc_part2 = new char[2];
        crc_part1[0] = crc[0];
        crc_part1[1] = crc[1];
        crc_part2[0] = crc[2];
        crc_part2[1] = crc[3];
        String crc_byte1 =  new String(crc_part1);
        String crc_byte2 =  new String(crc_part2); 
        
        // Two hex digits parse to 0–255, and the byte cast keeps the same bit pattern; for
        // example, "C3" gives 195, stored as -61 (0xC3).
        pacote[4053] = (byte) Integer.parseInt(crc_byte1,16);
        pacote[4054] = (byte) Integer.parseInt(crc_byte2,16); 
         
        return pacote;

    }
    
    //retorna um array contendo um array de dispositivos (referente ao ITEM 1 do DOC) e outro ArrayList de strings (referente ao ITEM 2 do DOC)
    public Object[] TraduzPacote( byte[] pacote){
        // Slot 0 of the result holds a Dispositivo[1000] and slot 1 an ArrayList<String> of zone
        // names.
        Object[] retorno = new Object[2];
        
        Dispositivo[] dispositivos = new Dispositivo[1000];
        // Every entry is pre-filled with a placeholder, so the early failure returns still hand
        // back an array with no null entries.
        for (int i = 0; i < dispositivos.length; i++)
            dispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
        ArrayList<String> zonas = new ArrayList<String>();
        
        
        //CHECA BOF 
        if( pacote[0]!= 0x28 ){//CASO BOF ESTEJA ERRADO...
            // On any failed check, the list holds only this message and the devices stay
            // placeholders. The checks run on the header bytes first and the CRC last, and the
            // first failure returns after printing which check failed.
            zonas.add("FALHOU AO RECEBER O PACOTE");            
            retorno[0] = dispositivos;
            retorno[1] = zonas; 
            System.out.println("BOF falhou");
            return retorno;        
        }
        
        //CHECA TAMANHO            
        else if( pacote[1] != 0x0F  || pacote[2] != (byte)0xD4){//CASO TAMANHO ESTEJA ERRADO...
            zonas.add("FALHOU AO RECEBER O PACOTE");
            retorno[0] = dispositivos;
            retorno[1] = zonas; 
            System.out.println("Tamanho falhou");
            return retorno;  
        }
        
        //CHECA FP            
        else if( pacote[3] != 0x46  || pacote[4] != 0x50 ){//CASO FP ESTEJA ERRADO...
            zonas.add("FALHOU AO RECEBER O PACOTE");
            retorno[0] = dispositivos;
            retorno[1] = zonas; 
            System.out.println("FP falhou");
            return retorno;  
        }    
        
        //CHECA CRC                
        else if( !CrcCheck.VerificaCRC(pacote)){ //CASO CRC ESTEJA ERRADO
            zonas.add("FALHOU AO RECEBER O PACOTE");   
            retorno[0] = dispositivos;
            retorno[1] = zonas; 
            System.out.println("CRC falhou");
            return retorno;  
        }

        
        // Runs from 0 to 999 across all four blocks, while the second Dispositivo argument
        // restarts at 1 in each block.
        int contadorarraydispositivos = 0;
        int zona;
        
        // Each of the five sections adds 10 to the current progress value before it is decoded.
        MainApp.ProgressReceber.setValue(MainApp.ProgressReceber.getValue() + 10); //macroentradas
        for(int i = 5; i < 505;i+=2){     
            int tipo = -1;
            boolean inibido = false;
            // Unknown codes give type -1, including the zero bytes of empty slots; in that case
            // the zone byte is not read and zona is -1.
            int disp[] = ConverteTipohexaTipoint(pacote[i]);
            tipo = disp[0];
            
            if( disp[0] != -1 )
                zona = pacote[i+1];
            else zona = -1;
            
            if(disp[1]==0)
                inibido = false;
            else
                inibido = true;
            
            // The first argument 1 is the block number; counter + 1 gives positions 1 to 250.
            dispositivos[contadorarraydispositivos] = new Dispositivo(1, (contadorarraydispositivos+1), tipo, zona, inibido);
            contadorarraydispositivos++;
                 
        }
        
        MainApp.ProgressReceber.setValue(MainApp.ProgressReceber.getValue() + 10); //macrosaidas
        for(int i = 517; i < 1017;i+=2){     
            int tipo = -1;
            boolean inibido = false;
            int disp[] = ConverteTipohexaTipoint(pacote[i]);
            tipo = disp[0];
            
            if( disp[0] != -1 )
                zona = pacote[i+1];
            else zona = -1;
            
            if(disp[1]==0)
                inibido = false;
            else
                inibido = true;
            
            // This is block 2: counter values 250–499 minus 249 give positions 1 to 250.
            dispositivos[contadorarraydispositivos] = new Dispositivo(2, (contadorarraydispositivos-249), tipo, zona, inibido);
            contadorarraydispositivos++;
                 
        }
        
        MainApp.ProgressReceber.setValue(MainApp.ProgressReceber.getValue() + 10); //micronas
        for(int i = 1029; i < 1529;i+=2){     
            int tipo = -1;
            boolean inibido = false;
            int disp[] = ConverteTipohexaTipoint(pacote[i]);
            tipo = disp[0];
            
            if( disp[0] != -1 )
                zona = pacote[i+1];
            else zona = -1;
            
            if(disp[1]==0)
                inibido = false;
            else
                inibido = true;
            
            // This is block 3: counter 500 minus 499 starts the positions at 1 again.
            dispositivos[contadorarraydispositivos] = new Dispositivo(3, (contadorarraydispositivos-499), tipo, zona, inibido);
            contadorarraydispositivos++;
                 
        }
        
        MainApp.ProgressReceber.setValue(MainApp.ProgressReceber.getValue() + 10); //jumper
        for(int i = 1541; i < 2041;i+=2){     
            int tipo = -1;
            boolean inibido = false;
            int disp[] = ConverteTipohexaTipoint(pacote[i]);
            tipo = disp[0];
            
            if( disp[0] != -1 )
                zona = pacote[i+1];
            else zona = -1;
            
            if(disp[1]==0)
                inibido = false;
            else
                inibido = true;
            
            // This is block 4: counter 750 minus 749 starts the positions at 1.
            dispositivos[contadorarraydispositivos] = new Dispositivo(4, (contadorarraydispositivos-749), tipo, zona, inibido);
            contadorarraydispositivos++;
                 
        }
        
        MainApp.ProgressReceber.setValue(MainApp.ProgressReceber.getValue() + 10); //zonas
        // For a 4056-byte packet the bound is 4038, so i takes the values 2053, 2069, … 4037. That
        // gives 125 slots, the same count CriaPacote writes.
        for(int i = 2053; i < pacote.length-18; i=i+16){    
            char[] nomezona = new char[14];
            //get the string
            for(int j = 0; j < 14;j++){
                // A zero byte ends the name. It becomes a space and the rest of the array keeps
                // '\0'; trim() below removes both.
                if(pacote[i + j] == 0){
                    //0 = " "
                    nomezona[j] = ' ';              
                    break;
                }
                nomezona[j] = (char)pacote[i + j];
            }
            
            // A slot whose first byte is 0 counts as empty and is skipped. List indexes therefore
            // match slot indexes only when no empty slot comes before a filled one.
            if(pacote[i]!=0){
                String s = new String(nomezona);
                s = s.trim();
                zonas.add(s);
            }
            
            if(i%50==0)
            MainApp.ProgressReceber.setValue(MainApp.ProgressReceber.getValue() + 10); //zonas
        }
        
        
        retorno[0] = dispositivos;
        retorno[1] = zonas;
        
        // Set to 100 at the end, however much the earlier increments added.
        MainApp.ProgressReceber.setValue(100);
        MainApp.ProgressReceber.setToolTipText("100%");
        return retorno;
    }
    
        /**
     * tipo sensor
     */
    private int[] ConverteTipohexaTipoint(byte disp){
        
        //[0]=numero do tipo
        //[1]=inibido (1) ou ativado (0) 
        int retorno[] = new int[2];   
        
        // The case values are signed bytes. -128 to -119 are 0x80–0x89 (inhibited types 0–9) and
        // -112 to -103 are 0x90–0x99 (active types 0–9). Any other byte, including 0, gives {-1,
        // 0}.
        switch(disp){
            case -128: retorno[0] = 0; retorno[1] = 1;
                          break;
                          
            case -127: retorno[0] = 1; retorno[1] = 1;
                          break;
                          
            case -126: retorno[0] = 2; retorno[1] = 1;
                          break;
                          
            case -125: retorno[0] = 3; retorno[1] = 1;
                          break;
                          
            case -124: retorno[0] = 4; retorno[1] = 1;
                          break;
                          
            case -123: retorno[0] = 5; retorno[1] = 1;
                          break;
                          
            case -122: retorno[0] = 6; retorno[1] = 1;
                          break;
                          
            case -121: retorno[0] = 7; retorno[1] = 1;
                          break;
                          
            case -120: retorno[0] = 8; retorno[1] = 1;
                          break;
                          
            case -119: retorno[0] = 9; retorno[1] = 1;
                          break;
                          
            case -112: retorno[0] = 0; retorno[1] = 0;
                          break;
                          
            case -111: retorno[0] = 1; retorno[1] = 0;
                          break;
                          
            case -110: retorno[0] = 2; retorno[1] = 0;
                          break;
                          
            case -109: retorno[0] = 3; retorno[1] = 0;
                          break;
                          
            case -108: retorno[0] = 4; retorno[1] = 0;
                          break;
                          
            case -107: retorno[0] = 5; retorno[1] = 0;
                          break;
                          
            case -106: retorno[0] = 6; retorno[1] = 0;
                          break;
                          
            case -105: retorno[0] = 7; retorno[1] = 0;
                          break;
                          
            case -104: retorno[0] = 8; retorno[1] = 0;
                          break;
                          
            case -103: retorno[0] = 9; retorno[1] = 0;
                          break;
                          
            default: retorno[0] = -1; retorno[1] = 0;
                      break;
                    
        }
        
        
        return retorno;
    }
        
    
        /**
     * ConverteTipointTipohexa
     * codifica tipo de sensor para o protocolo
     * @param tipo
     * @return byte referente ao tipo do sensor
     */
    private int ConverteTipointTipohexa(int tipo){
        
        // Types 0–9 become 0x90 + tipo. Any other value, such as 10, falls to the default and is
        // encoded as 0x90, so it decodes back as type 0.
        switch(tipo){
            case 0: tipo = 0x90;
                          break;
                          
            case 1: tipo = 0x91;
                          break;
                          
            case 2: tipo = 0x92;
                          break;
                          
            case 3: tipo = 0x93;
                          break;
                          
            case 4: tipo = 0x94;
                          break;
                          
            case 5: tipo = 0x95;
                          break;
                          
            case 6: tipo = 0x96;
                          break;
                          
            case 7: tipo = 0x97;
                          break;
                          
            case 8: tipo = 0x98;
                          break;
                          
            case 9: tipo = 0x99;
                          break;     
                          
            default: tipo = 0x90;
                      break;
        }
        
       return  tipo;
    }
    
}
