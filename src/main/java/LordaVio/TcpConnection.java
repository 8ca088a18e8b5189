package LordaVio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javax.swing.Timer;

/****************************************************************************************************************
 * Clase: TcpConnection 
 * Descripción: Clase que extiende de Thread. De esta forma hará la función de hilo dentro del programa
 *              gestionando la conexión TCP con el servidor.
 *              
 *              
 *******************************************************************************************************/
public class TcpConnection extends Thread {

    static PrintWriter out = null; // flujo de salida
    static int intfromServer;
    static String fromServer = ""; // mensaje recibido
    private static Timer timerTCP = null;
    static Socket tcpSocket = null; // socket TCP
    private InetAddress addClient = null;// IP de la máquina que está ejecutando la aplicación
    private InetAddress addServer = null; // IP del servidor de sondas
    String ipAddress = null;
    int portTCP = 0; // Puerto de conexión con TM
    static BufferedReader in = null; // flujo de entrada desde el servidor
    protected static boolean tcpON = true; // Informa de que hay una conexion
                                          // TCP establecida
    String pwd = null;
    String multicast = null;
    int sessionUser = 0;
    boolean flagHB = false;
    static boolean closeRequest = false;
    int hbCounter = 0;
    int timeOutCounter = 0;
    int retryCounter = 0;
    ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");
    // HEARTBEAT
    static boolean hbOK = true;
    boolean connectionLost = false;
    static boolean timeOutFlag = false;

    /**************************************************************************************************************
     * Método Constructor: TcpConnection
     * @param servername es el nombre del servidor.
     * @param portTCP es el puerto asignado a la conexión.
     * @param sessionUser es el identificador de sesión.
     * @param password es la contraseña del usuario.
     * @param multicast que indica si la comunicación es con o sin multicast, ON/OFF.
     * 
     *************************************************************************************************************/
    public TcpConnection(String servername, int portTCP, int sessionUser,
            String password, String multicast) throws java.io.IOException {
        this.addClient = InetAddress.getLocalHost();
        System.out.println(addClient.getHostAddress());
        this.addServer = InetAddress.getByName(servername);
        ipAddress = addServer.getHostName();
        
        System.out.println(ipAddress);
         
        this.pwd = password;
        this.multicast = multicast;
        this.sessionUser = sessionUser;
        this.portTCP = portTCP;
        timerTCP = new Timer(Globales.ONE_SECOND, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (hbCounter == Globales.TCP_HB) {
                    if (flagHB) {
                        out.println("HBEA:");
                        System.out.println("RTV: HBEA:");
                        flagHB = false;
                        hbCounter = 0;
                        hbOK = true;
                    } else {
                        System.out.println("No HB received.");
                        hbCounter = 0;
                        hbOK = false;
                    }
                }
                Table.toggleHbeat(hbOK);
                hbCounter++;
            }
        });

        /********************************* TCP connection */
        while (retryCounter < Globales.TCP_MAX_RETRY) {
            startingTCP();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ie) {
            }
        }
        if (connectionLost) {
            System.out.println("Connection lost.");
        } else
            tcpON = true;

    }

    /*****************************************************Returns true if the Tcp Connection is established*/
    public boolean tcpConnected() {
        return tcpSocket != null;
    }


     

    /***********************************************startingTCP, creation of the TCP socket and connect to the probe machine*/
    private void startingTCP() {

        try {
            // Abrimos un socket que conecta a una máquina en un puerto
            // dado (servername, puerto)
            tcpSocket = new Socket(ipAddress, portTCP);
          
            System.out.println("RTV: Opening TCP connection...");
            Inicio.setTaskOutput("RTV: Opening TCP connection...");

            // Creamos un Stream de tipo OutPutStream de datos de salida
            // proporcionado por el Sokect
            out = new PrintWriter(tcpSocket.getOutputStream(), true);
            // Creamos un BufferedReader sobre el flujo de entrada del socket
            in = new BufferedReader(new InputStreamReader(
                    tcpSocket.getInputStream()));
            retryCounter = Globales.TCP_MAX_RETRY;
            connectionLost = false;
        } catch (UnknownHostException e) {
            retryCounter++;
            tcpON = false;
            connectionLost = true;
            System.out.println("Impossible to connect to host. Retrying connection: " + retryCounter);
            Inicio.setTaskOutput("Retrying connection");
        } catch (IOException e) {
            retryCounter++;
            tcpON = false;
            connectionLost = true;
            System.out.println("Remote host not ready to start TCP. Retrying connection: " + retryCounter);
            Inicio.setTaskOutput("Retrying connection");
        }
    }

    /*********************************************************run, reads and processes the TCP messages while the connection is active.*/
    public void run() {

        while (tcpON) {

            try {
                // Each message ends at its line break.
                if (in.ready() && !fromServer.endsWith("\n")) {
                   intfromServer = in.read();
                   fromServer = fromServer + (char) intfromServer;
                } else if (fromServer.endsWith("\n")) {
                    fromServer = fromServer.trim();
                    System.out.println("TM: "+fromServer);
                    Inicio.setTaskOutput("TM: "+fromServer);
                    String fromRTV = processInput(fromServer);
                    if (fromRTV != null) {
                        out.println(fromRTV);
                       
                        System.out.println("RTV: " + fromRTV);
                        Inicio.setTaskOutput("RTV: " + fromRTV);
                    }
                    fromServer = "";
                    timeOutCounter = 0;
                } else {
                    timeOutCounter++;
                    try {
                        Thread.sleep(Globales.ONE_SECOND);
                    } catch (InterruptedException ie) {
                    }
                    if (timeOutCounter == Globales.TCP_SOCKET_TIMEOUT) {
                        tcpTimeOut();
                    }
                }
            } catch (IOException e) {
                tcpON = false;
                System.out.println("I/O exception during TCP: " + e);
                closeConnection();
            }
        }
    }

    /************************************************************************************************************
     * Método: processInput. 
     * Descripción: Procesa los Inputs para
     * manejo del flujo.
     * @param message es el mensaje recibido del servidor.
     * @return fromRTV contiene la respuesta a enviar, o null si no hay respuesta.
     ***********************************************************************************************************/
    public String processInput(String message) {

        String fromRTV = null;
        // A message with no colon has no command, and nothing answers it.
        String command = message.substring(0, Math.max(message.indexOf(":"), 0));
        String text = message.substring(message.indexOf(":") + 1);
        if (command.equals("CONN")) {
            fromRTV = "AUTH:" + pwd + "," + multicast + "," + sessionUser;
        } else if (command.equals("ENOK")) {
            if (closeRequest) closeConnection();                      
            else if (1 == (Inicio.test & Globales.TEST_START_UDP_IF_ERROR_MASK)) {
                System.out.println("Closing TCP connection...");
                Inicio.setTaskOutput("Closing TCP connection...");
                closeConnection();
                System.out.println("Authentication has failed.");
                Inicio.setTaskOutput("Authentication has failed.");
                System.out.println("Starting Applet with no parameters...");
                Inicio.setTaskOutput("Starting Applet with no parameters...");
                Inicio.setTaskOutput("Load finished. Press button to enter RTV.");
                Globales.udpGo.release();
                System.out.println("Semaphore signal, mode no params, AUTH failed.");
            } else {
                Inicio.closeApplet();
            }
        } else if (command.equals("AUOK") && multicast.equals("on")) {
            Globales.CLIENT_PORT = Integer.parseInt(text.substring(0, text.indexOf(",")));
            Globales.CLIENT_IP = text.substring(text.indexOf(",") + 1);
            System.out.println("Port: " + Globales.CLIENT_PORT + " IP: " + Globales.CLIENT_IP);
            Inicio.setTaskOutput("Port: " + Globales.CLIENT_PORT + " IP: " + Globales.CLIENT_IP);
            Globales.udpGo.release();
            System.out.println("Semaphore signal, mode params, AUTH ok.");
            flagHB = true;
            timerTCP.start();
        } else if (command.equals("AUOK") && multicast.equals("off")) {
            Globales.CLIENT_PORT = Integer.parseInt(text.substring(0, text.indexOf(",")));
            System.out.println("Port: " + Globales.CLIENT_PORT);
            Inicio.setTaskOutput("Port: " + Globales.CLIENT_PORT);
            Globales.udpGo.release();
            System.out.println("Semaphore signal, mode params, AUTH ok.");
            flagHB = true;
            timerTCP.start();
        } else if (command.equals("ENDC")) {
            fromRTV = "ENOK:";
            System.out.println("Closing TCP connection...");
            Inicio.setTaskOutput("Closing TCP connection...");
            closeConnection();
            Inicio.udp.CloseConnection();
        } else if (command.equals("HBOK")) {
            flagHB = true;
        }
        return fromRTV;
    }

    /**************************************************************************************************************
     * Método: selfCloseConnection
     * Descripción: Cierra conexión propia con la sonda.
     *************************************************************************************************************/
    public static void selfCloseConnection() {
        if (tcpSocket != null) { // TCP connection is established
            if (!timeOutFlag && hbOK) {
                out.println("ENDC:");
                closeRequest = true;
            } else
                closeConnection();
        }
    }

    /**************************************************************************************************************
     * Método: closeConnection
     * Descripción: Cierre de conexión con la sonda.
     *************************************************************************************************************/
    public static void closeConnection() {
        if (tcpSocket != null) {
            try {
                System.out.println("RTV is closing TCP connection");
                tcpON = false;
                timerTCP.stop();
                out.close();
                in.close();
                tcpSocket.close();
                tcpSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /************************************************************************************************************************************
     *Método: tcpTimeOut 
     *Descripción: Marca la conexión TCP como perdida debido a un timeout.
     ************************************************************************/
    private void tcpTimeOut() {
        System.out.println("Connection lost");
        timeOutCounter = 0;
        timeOutFlag = true;
    }

}
