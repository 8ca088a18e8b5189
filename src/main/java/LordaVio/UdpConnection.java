/*
 * A thread that joins the multicast group set by the Globales address and port and receives
 * datagrams of up to 256 bytes until it is stopped. Each message goes to GaugeImpl.extractPriority
 * and then to Table.guardarDatos with its sender, unless the "Play" preference is true.
 * sendMessage sends to the same group. CloseConnection clears the loop flag and closes the socket,
 * which unblocks the pending receive.
 */
package LordaVio;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/*
 * Protocol on the port number specified, on a thread, searches for new messages of events from other computers
 * 
 */


public class UdpConnection extends Thread {

  protected int port = Globales.CLIENT_PORT;
  protected String ip = Globales.CLIENT_IP;
  /**
   * Static, so each new connection replaces the socket used by every instance.
   */
  protected static MulticastSocket socket = null;    
  public boolean appletON=true;
  /**
   * Resolved during field initialisation, before the constructor body, so an unknown host fails
   * the constructor with its IOException.
   */
  protected InetAddress add = InetAddress.getByName(ip);
  private String received;


/**
 * Constructor class, creates the multicast socket and joins the group
 * 
 * @throws IOException standard exception caught while creating the socket
 */
public UdpConnection() throws IOException {
      System.out.println("UDP connected to: " + Globales.CLIENT_PORT + ", " + Globales.CLIENT_IP);
      socket = new MulticastSocket(port);   
      socket.setReuseAddress(false);
      
     socket.joinGroup(add);
}
/**
 * implementation of the run method (on the thread), it receives datagrams
 * until the connection is closed
 */
@Override
public void run() {	
	
	while(appletON) {
	    try {
	      byte[] receive = new byte[256];
	      // receive overwrites the packet's address and port, and truncates longer datagrams to
	      // 256 bytes.
	      DatagramPacket receivePacket  = new DatagramPacket(receive, receive.length, add, port);
	   	   
	      socket.receive(receivePacket);
	      received = new String(receivePacket.getData(), 0, receivePacket.getLength());
	   	  
	    // A missing "Play" preference counts as false, so messages are processed by default.
	    if(!Globales.rtvPrefs.getBoolean("Play", false))
	    {
	    	/* Priority changes are extracted and the message is stored with its sender address */
	    	
	    		GaugeImpl.extractPriority(received);
	    		Table.guardarDatos(received, receivePacket.getAddress().toString());
	    } 		    	
	    
	    } catch (IOException e) {
	           // Closing the socket makes receive throw; the flag check keeps that expected
	           // shutdown from being logged, while any other failure ends the loop.
	           if ( appletON ){
	             System.out.println("UDP connection could not be started: " + e );
	             appletON=false;
	            }
	    }
	     received = null;
	}
}


/**
 * Sends a message to the multicast group on the port that was assigned on the creation of the connection
 * 
 * @param message message to be sent
 */

public void sendMessage(String message) {
    try {
      byte[] msg = message.getBytes();
      DatagramPacket sendThis = new DatagramPacket(msg, msg.length, add, port);
   	   
      socket.send(sendThis);
   	   
    } catch (IOException e) {
     	System.out.println("Test message not sent: " + e);
    }
  }

/**
 * Closes the connection of the datagram, by leaving the group and closing the socket
 */
  public void CloseConnection() {
    // Cleared before closing, so the receive failure that follows is treated as a normal shutdown.
    appletON=false;
    try {
      socket.leaveGroup(add);
      socket.close();
    } catch (IOException e) {
    	System.out.println("Exception closing connection: " + e);
    	socket.close();
    }
    System.out.println("RTV closing UDP connection...");  
  }

}
