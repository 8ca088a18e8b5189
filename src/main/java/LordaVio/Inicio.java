/*
 * Runs as a browser applet that shows a loading window, reads connection settings from the page's
 * query string and then opens the main table window. init sets the locale from stored preferences
 * and stops with a notice if another instance is already running. Otherwise it builds the splash
 * window, parses and validates the query, and either starts a TCP connection or falls back to a
 * parameterless mode. The semaphore Globales.udpGo orders these steps against other threads: init
 * blocks on it, and the fallback paths and closeApplet release it. go() starts UDP, shows the
 * table, subscribes to status events and swaps the splash window for a tray icon, while
 * closeApplet tears everything down and sends the browser to a closing page.
 */
package LordaVio;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class Inicio extends JApplet implements EventSubscriber
{
	/**
	 * Wait cursor helper that abreNavegador switches on and off around the browser launch.
	 */
	public CursorApplet MiCursor = new CursorApplet(this);
	/**
	 * Guards go() so its setup runs at most once; it is cleared only after the UDP connection
	 * starts without an IOException, so a later call from init or the start button does nothing.
	 */
	boolean openApp = true;

    TcpConnection tcp;
    static UdpConnection udp;

    /**
     * ip, pwd, multicast, port and session are filled by parseAndCheck; port defaults to 0, which
     * fails the range check, while session defaults to 0, which passes.
     */
    String ip = null;
    String pwd = null;
    String multicast = null;
    int port = 0;
    int session = 0;
    /**
     * Only bit 0 is tested: with it set (test=1 or 3) a bad query or failed TCP link falls back to
     * parameterless mode, otherwise (0 or 2) the applet closes; parseAndCheck sets it from the
     * test key.
     */
    public static int test = 0; 			//0: no test, 1: test

    private JProgressBar progressBar;
    /**
     * Static so setTaskOutput can be static; it stays null until initialPane runs, so no task
     * output may be written before the splash window is built.
     */
    private static JTextArea taskOutput;
    private JButton startButton;
    private JLabel sponsorImage;
    private Image image;
    
    private static JFrame frame;
    private static TrayIcon trayIcon;
    private static SystemTray tray;
    private ResourceBundle bundle;
    static AppletContext appletContext;
    
    /*Applet init*/
    @Override
    public void init()
    {
    	new RTVPreferences();
    	String appDefaultLang = Globales.rtvPrefs.get("Language", "");
    	setLocaleFromUserPrefs(appDefaultLang);
		bundle = ResourceBundle.getBundle("LordaVio/Bundle");
   	
        // Kept in a static field so searchImage and the static closeApplet can reach the context.
        appletContext = getAppletContext();

        // The count includes this applet, so 0 or 1 means no other instance is running; with two
        // or more, init only shows a localized notice.
        if (BuscaApplets() <= 1)
        {
	        // Must run before any setTaskOutput call, since it creates the task output area and
	        // the start button used below.
	        try {initialScreen();}
	        catch (InterruptedException e) {/*ok*/}
	        	
		    //Encuentra los parametros y los guarda
		    String query = getDocumentBase().getQuery();
		    
	    	try {
				System.out.println("Semaphore wait, initial.");
				// First wait on the shared semaphore; the rest of start-up runs only once a permit
				// is available.
				Globales.udpGo.acquire();
			} 
	    	catch (InterruptedException e) {/*ok*/}

			if (query != null)
			{
				// Besides validating, parseAndCheck fills ip, port, session, pwd, multicast and
				// test, which the TcpConnection constructor and the test-bit checks read.
				if (parseAndCheck(query))
				{
					try
					{
						tcp = new TcpConnection(ip, port, session, pwd, multicast);
						
						if (tcp.tcpConnected())
				        {
			                tcp.start();
			                try {
			    				System.out.println("Semaphore wait for tcp.");
			                	// Second wait after the TCP thread starts, so the load-finished
			                	// message and the enabled button appear only once another permit
			                	// is released.
			                	Globales.udpGo.acquire(); 
			    			} catch (InterruptedException e) {}

							setTaskOutput("Load finished. Press button to enter RTV.");
							startButton.setEnabled(true);

							try {Thread.sleep(Globales.ESPERA_INICIAL);} 
							catch (InterruptedException e) {}
							
							// Still free mode when the probe refused the password and closed the link.
							Globales.FREE_MODE = !TcpConnection.tcpON;
							
		                	// Called directly about a second after the button is enabled; if UDP
		                	// started, a later button press finds openApp false and does nothing.
		                	go();
				        }
						else
						{
							// In test mode a permit is returned and init goes on as with no query.
							if (1 == (test & Globales.TEST_START_UDP_IF_ERROR_MASK))
							{
								System.out.println("TCP connection lost.");
								setTaskOutput("TCP connection lost.");

								System.out.println("Starting Applet with no parameters...");
								setTaskOutput("Starting Applet with no parameters...");
								Globales.udpGo.release();
								System.out.println("Semaphore signal, mode no params, when lost tcp.");
								query = null;
							}
							else closeApplet();
						}
					}
					catch (IOException e1) {e1.printStackTrace();}
				} 
				else 
				{
					// Same test-bit choice as for a lost TCP link, reached when any query value
					// fails validation.
					if (1 == (test & Globales.TEST_START_UDP_IF_ERROR_MASK))
					{
						System.out.println("Parameters not valid");
						setTaskOutput("Parameters not valid");
	
						System.out.println("Starting Applet with no parameters...");
						setTaskOutput("Starting Applet with no parameters...");
						Globales.udpGo.release();
						System.out.println("Semaphore signal, mode no params, when params not valid.");
						query = null;
					}
					else closeApplet();
				}
			}
			else
			{
				// Without any query string the parameterless mode runs whatever the test bit is.
				System.out.println("Starting Applet with no parameters...");
				setTaskOutput("Starting Applet with no parameters...");
		        
		        // The release returns a permit and the acquire below waits for one, so init
		        // continues once a permit is free again.
		        Globales.udpGo.release();
				System.out.println("Semaphore signal, mode no params.");
			}
			// Also reached after a test-mode fallback, which clears the query.
			if (query == null)
			{
		        try {
    				System.out.println("Semaphore wait for udp.");
    				Globales.udpGo.acquire();
    			} 
		        catch (InterruptedException e) {/*ok*/}
					
				setTaskOutput("Load finished. Press button to enter RTV.");
				System.out.println("Load finished.");

				startButton.setEnabled(true);
				try {Thread.sleep(Globales.ESPERA_INICIAL);}
				catch (InterruptedException e) {}

			    go();
			}
        }
        else
        {
		    // An empty stored language, or one matching none of the three known locales, shows no
		    // notice.
		    if (!appDefaultLang.isEmpty())
		    {
		    	if (appDefaultLang.equals(Globales.esLocale.toString()))
		    	{
		 			JOptionPane.showMessageDialog(null, bundle.getString("INI_USER_ES_1"), 
		 		    									bundle.getString("INI_USER_ES_2"), JOptionPane.INFORMATION_MESSAGE);
		    	}
		    	else if (appDefaultLang.equals(Globales.deLocale.toString()))
		    	{
		    		JOptionPane.showMessageDialog(null, bundle.getString("INI_USER_DE_1"), 
	    		    									bundle.getString("INI_USER_DE_2"), JOptionPane.INFORMATION_MESSAGE);
		    	}
		    	else if (appDefaultLang.equals(Globales.ukLocale.toString()))
		    	{
		    		JOptionPane.showMessageDialog(null, bundle.getString("INI_USER_EN_1"), 
    		    									bundle.getString("INI_USER_EN_2"), JOptionPane.INFORMATION_MESSAGE);		    		
		    	}		    		
		    }
        }
    }   

	/**
	 * Handles each StatusEvent published on the EventBus once go() subscribes: a "Wrap" event
	 * first flips wrapping on the current table, and then every event, "Wrap" or not, disposes
	 * that table and builds a new one in its place.
	 */
	@SuppressWarnings("unchecked")
    @Override
	public void onEvent(Object subscriberEvent)
	{
        // The cast relies on go() subscribing this object only for StatusEvent.class.
        @SuppressWarnings("rawtypes")
		StatusEvent ev = (StatusEvent)subscriberEvent;
        System.out.println(ev.getStatusText());
        
        if (ev.getStatusText().equals("Wrap"))
        {
        	/* Update table properties changes */
        	if (Globales.MainTable.getWrapping()) Globales.MainTable.setWrapping(false);
        	else Globales.MainTable.setWrapping(true);    	
        }

		//Destroy the MainTable
    	Globales.MainTable.setTimer(false);
    	Globales.MainTable.dispose(); 
    	// The global reference is cleared before the collection request so the old table is no
    	// longer reachable through Globales.
    	Globales.MainTable = null;
    	
    	// Only a request to the JVM; collection is not guaranteed.
    	System.gc();
    	
        //Create a new MainTable
    	Globales.MainTable = new Table();    	    	
	}

    /**
     * Opens the main application: starts UDP, shows the table, subscribes for status events,
     * disposes the splash window, adds the tray icon and removes a leftover resized splash image.
     */
    public void go()
    {
	    if (openApp)
	    {
		    //Comienza la conexion UDP
	        try {
	        	System.out.println("Starting UDP connection...");
	        	setTaskOutput("Starting UDP connection...");
	        	// If the constructor or start throws IOException, openApp stays true and the table
	        	// below is still created.
	        	udp = new UdpConnection();
                udp.start();
                openApp = false;
	        }
	        catch (IOException e) {/**/}

	    	/*Crea el objeto MainTable y lo muestra*/
	    	Globales.MainTable = new Table();
	    	Globales.MainTable.setVisible(true);

	    	//Creates subscribers for menu entries
	    	EventBus.subscribe(StatusEvent.class, this);
	    	
	    	//Libera la RAM usada en la ventana que abre el Applet
			frame.dispose();
			
	    	//Crea el Tray del programa
	    	this.TrayControl();

	    	//Limpieza de archivos temporales
	    	File f1 = new File(Globales.RTV_TMPDIR + Globales.FILE_SEP + "resized" + ".jpg");
	    	// Only the first existing file in the order jpg, gif, png is deleted; if both
	    	// resized.jpg and resized.gif exist, the gif stays.
	    	if (f1.exists()) f1.delete();
	    	else
	    	{
	    		File f2 = new File(Globales.RTV_TMPDIR + Globales.FILE_SEP + "resized" + ".gif");
	    		if (f2.exists()) f2.delete();
	    		else
	    		{
		    		File f3 = new File(Globales.RTV_TMPDIR + Globales.FILE_SEP + "resized" + ".png");
		    		if (f3.exists()) f3.delete();		    		
		    	}
	    	}	    	
	    }	    
    }

    /**
     * Counts applets in this context whose getAppletInfo text contains "Inicio", or, when that
     * text is null, whose class name does; Inicio does not override getAppletInfo, so the
     * inherited null makes it match by class name.
     */
    public int BuscaApplets() 
    {
        int ret = 0;
        Enumeration<Applet> e;

        for (e = getAppletContext().getApplets(); e.hasMoreElements(); ) 
        {
            Applet applet = e.nextElement();
            String info = applet.getAppletInfo();

            if (info != null) 
            {
                if (info.indexOf("Inicio") != -1) {	ret++; }
            } 
            else if (applet.getClass().getName().indexOf("Inicio") != -1) ret++;
        }

        System.out.println("Running applets: " + ret);

        return ret;
    }

    /**
     * Hands the page to the Windows rundll32 FileProtocolHandler with the wait cursor shown for
     * about a second; launch failures and interruptions are ignored.
     */
    private void abreNavegador(String pag)
    {
        try 
        {
        	MiCursor.activaCursorEspera(this);
            Runtime.getRuntime().exec("rundll32 url.dll FileProtocolHandler " + pag);
            Thread.sleep(Globales.ONE_SECOND);
            MiCursor.desactivaCursorEspera(this);
        }
        catch (IOException | InterruptedException ex) {/*ok*/}
    }

    /*
     * Parseador de los parametros con chequeos basicos
     */
    private boolean parseAndCheck(String query)
    {
	    StringTokenizer str = new StringTokenizer(query, "&");
        int correctas = 0;
	    String line = null;

        while (str.hasMoreTokens())
	    {
            line = str.nextToken();
            
            try
            {
	            // A token without '=' makes indexOf return -1, so substring throws and the catch
	            // skips it; a repeated key overwrites the earlier value. An unknown key returns at
	            // once, and as correctas is still 0 there, the result is false.
	            if(line.substring(0, line.indexOf("=")).equals("ip")) ip = line.substring(line.indexOf("=") + 1);
		        else if(line.substring(0, line.indexOf("=")).equals("port")) port = Integer.parseInt(line.substring(line.indexOf("=") + 1));
			    else if(line.substring(0, line.indexOf("=")).equals("pwd")) pwd = line.substring(line.indexOf("=") + 1);
			    else if(line.substring(0, line.indexOf("=")).equals("multicast")) multicast = line.substring(line.indexOf("=") + 1);
				else if(line.substring(0, line.indexOf("=")).equals("session")) session = Integer.parseInt(line.substring(line.indexOf("=") + 1));
				else if(line.substring(0, line.indexOf("=")).equals("test")) test = Integer.parseInt(line.substring(line.indexOf("=") + 1));
				else {System.out.println("Incorrect query"); setTaskOutput("Incorrect query");return (correctas == Globales.NUM_PARAM);}
            }
            catch (StringIndexOutOfBoundsException e) 
            {
            	System.out.println("Incorrect query");
            	setTaskOutput("Incorrect query");
            }
            
        }

	    //checks, each one only if the previous one passed
	    if (validateIP(ip))
	    {
	    	// Each check runs only if the previous one passed, so correctas reaches 5 only when
	    	// all pass; port=70000 stops at 1 and logs only the port message.
	    	correctas++;
	    	if ((port >= Globales.MIN_PORT) && (port <= Globales.MAX_PORT))
	    	{
	    		correctas++;
	    		// The password must be present and at most 16 characters; an empty value from pwd=
	    		// has length 0 and passes.
	    		if (pwd != null && pwd.length() <= Globales.MAX_PWD_LENGTH)
	    		{
	    			correctas++;
	    			if (multicast != null && ((multicast.equals("on")) || (multicast.equals("off"))))
	    			{
	    				correctas++;
	    				if ((session >= Globales.MIN_SESSION) && (session <= Globales.MAX_SESSION)) correctas++;
	    				else System.out.println("Session ID not valid");
	    			}
	    			else System.out.println("Multicast not valid");
	    		}
	    		else System.out.println("Password not valid");
	    	}
	    	else System.out.println("Port not valid");
	    }
	    else if (ip != null) System.out.println("IP address not valid");

        return (correctas == Globales.NUM_PARAM);
    }

    /*
     * Validador de IP (solo si es una IP)
     */
    private boolean validateIP(String ip)
    {
	    int validOctets=0;
	    StringTokenizer tk = null;
	    String val = null;

	    if (ip != null)
	    {
		    tk =  new StringTokenizer(ip, ".");

		    while (tk.hasMoreTokens())
		    {
			    val = tk.nextToken();
			    if((Integer.parseInt(val) >= Globales.MIN_IP) && (Integer.parseInt(val) <= Globales.MAX_IP)) validOctets++;
			}
	    }

        return (validOctets == 4);
    }

    /*
     * Chequeo de hilos corriendo.
     */
    @Override
    public void stop()
    {
    	// Only logs the state of whichever connection objects exist; nothing is stopped here.
    	if (tcp != null) System.out.println("TCP thread state: " + tcp.getState());	    	    
	    if (udp != null) System.out.println("UDP thread state: " + udp.getState());
    }
    
    @SuppressWarnings({ "serial" })
	private void initialScreen() throws InterruptedException
    {
    	//Crea la ventana con el titulo
    	frame = new JFrame("Real Time Viewer V.2.0.0");
    	
    	//Set Frame Icon
    	frame.setIconImage(new ImageIcon(Table.class.getResource("/Imagenes/logoRTV.gif")).getImage());
    	
    	//Opciones de cerrado de la ventana
    	frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    	
    	// Closing the splash window runs the whole closeApplet teardown, not just the dispose set
    	// above.
    	frame.addWindowListener(new WindowAdapter()
    	{
			@Override
			public void windowClosing(WindowEvent e)
			{
				closeApplet();
			}
    	});
    	
    	/*Action Listener para abrir el navegador*/
    	frame.addMouseListener(new MouseAdapter()
    	{
    		 public void mousePressed(MouseEvent evt)
         	{
    			 // A press anywhere on the splash window opens a fixed web page through the system
    			 // handler.
    			 abreNavegador("http://www.vendor.example");
         	}
    	});

	    /*Instancia el panel con las opciones*/
	    JPanel mainPanel = initialPane();
    	mainPanel.setOpaque(true);
    	
    	/*Se añade el panel al frame*/
    	frame.setContentPane(mainPanel);
    	
    	//Set a new LAF and update components in hierarchy
    	SystemLookAndFeel.ChangeActiveLAF(frame);

    	//Dibuja la ventana
    	frame.pack();
    	// The size is fixed after pack and show, replacing the packed size, and then the window is
    	// centered.
    	frame.setVisible(true);
    	
        //Fija el tamaño y centra la ventana
    	frame.setSize(450, 350);
    	frame.setResizable(false);
		CenterScreen.Center(frame);
    }

    /**
     * Creates startButton, taskOutput and the progress bar that init later drives; the button
     * starts disabled and only init enables it.
     */
    public JPanel initialPane() 
    {
    	/*La barra con el boton Real Time Viewer*/
    	startButton = new JButton("Real Time Viewer");
    	startButton.setToolTipText("Enter application");
    	startButton.setEnabled(false);
    	
    	startButton.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent evt)
			{
				// The button disables itself before go() so it cannot be clicked again while go()
				// runs.
				startButton.setEnabled(false);
				go();
			}
    	});
    	
    	/*Barra*/
		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(true);
		// Indeterminate because no percentage is ever set; the bar only animates while loading.
		progressBar.setIndeterminate(true);

		/*Text area de informacion*/
		taskOutput = new JTextArea(3, 30);
		taskOutput.setBackground(Color.LIGHT_GRAY);
		taskOutput.setMargin(new Insets(5,15,5,5));
		taskOutput.setEditable(false);
		
		/* Splash image */
		image = searchImage();

		sponsorImage = new JLabel(new ImageIcon(image));
		sponsorImage.setHorizontalAlignment(SwingConstants.CENTER);
		
		//Se crea el panel inferior
		JPanel topPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		buttonPanel.add(progressBar);
		buttonPanel.add(startButton);
		topPanel.add(buttonPanel, BorderLayout.PAGE_END);
		topPanel.add(new JScrollPane(taskOutput, 
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),
				BorderLayout.PAGE_START);
		topPanel.add(sponsorImage, BorderLayout.CENTER);

		progressBar.setString("Loading...");
		taskOutput.setText("Loading...");

		return topPanel;
    }
    
    /**
     * Tries splash.gif, splash.jpg and splash.png in that order, and the extension of the first
     * non-null image tells resizeImage which file to fetch; a successful resize replaces the
     * loaded image with the temp copy, otherwise the loaded image, or the default, is kept.
     */
    private Image searchImage()
    {
    	Image img = null;
		Toolkit t	= Toolkit.getDefaultToolkit();
    	String resizedImageExt = null;
    	
    	//Tries to find Splash image inside applet JAR
		img = this.getImage(Inicio.class.getResource("/splash.gif"));			
		if (img != null) resizedImageExt = ".gif";
		else
		{
			img = this.getImage(Inicio.class.getResource("/splash.jpg"));			
			if (img != null) resizedImageExt = ".jpg";
			else
			{
				img = this.getImage(Inicio.class.getResource("/splash.png"));			
				if (img != null) resizedImageExt = ".png";
				else
				{
			    	/*Default image*/
			    	img = appletContext.getImage(Inicio.class.getResource("/Imagenes/splashDefault.gif"));
			    	if (img == null) System.out.println("Default splash image could not be load: ");
				}
			}		
		}
		
		//Try to resize the image
		if (resizeImage(resizedImageExt)) img = t.getImage(Globales.RTV_TMPDIR + 
																       Globales.FILE_SEP + 
																       "resized" + 
																       resizedImageExt);
		else 
		{
			if (img == null) img = appletContext.getImage(Inicio.class.getResource("/Imagenes/splashDefault.gif"));
		}

		return img;
    }

    /**
     * Returns false at once when no extension was found; otherwise copies splash<ext> from the
     * codebase into the temp directory byte by byte, reads it, and writes resized<ext> only when
     * it is wider than 300.
     */
    private boolean resizeImage(String imgToResizeExt)
    {
    	BufferedImage srcImage = null;
        boolean resultingImage = true;
        boolean imgResized = false;
    	File rtvDir = new File(Globales.RTV_TMPDIR);

    	if (imgToResizeExt != null)
    	{
	     	if (!rtvDir.exists()) rtvDir.mkdirs();
	     	
	     	File originalImg = new File(rtvDir + Globales.FILE_SEP + "splash" + imgToResizeExt);
	     	File copyImg = new File(rtvDir + Globales.FILE_SEP + "resized" + imgToResizeExt);
	     	
	     	//Copia la imagen original desde el codebase del Applet
	     	try
			{        	
	     		InputStream in = new URL(this.getCodeBase().toString() + "splash" + imgToResizeExt).openStream();
				FileOutputStream out = new FileOutputStream(originalImg);
			
				// Transfer bytes from in to out
				int c;
	     	     while ((c = in.read()) != -1) out.write(c);
			
				in.close();
				out.close();
			}
	     	catch (Exception e1) {System.out.println("Copy file exception: " + e1);}
		    
			//Source image raw
	        try {srcImage = ImageIO.read(originalImg);}
	        catch (IOException e1) {System.out.println("Read image file exception: " + e1);}
			
	        //Resize image if its width is > 300
	        if (srcImage.getWidth() > Globales.LOGO_WIDTH)
	        {
				int oldWidth  = srcImage.getWidth();
				int oldHeight = srcImage.getHeight();
		        int newWidth  = Globales.LOGO_WIDTH;
		        // Keeps the aspect ratio with integer division: 600x400 gives 300x200, and 450x301
		        // gives 300*301/450 = 200 after truncating 200.67.
		        int newHeight = newWidth * oldHeight / oldWidth;
	        
		        //Resizing the source Image
		        try {resultingImage = ImageIO.write(createResizedCopy(srcImage, newWidth, newHeight, true), 
	    										  imgToResizeExt.substring(1), 
	    				 						copyImg);}
		        catch (IOException e) {/*ok*/}

		        // An image at most 300 wide skips this block and returns false, so searchImage
		        // keeps the image it loaded.
		        imgResized = resultingImage;
	        } 
	        
	        //Delete copied original image
	    	if (originalImg.exists()) originalImg.delete();
    	}
    	
        return imgResized;
    }
    
    //Resize utility
    private static BufferedImage createResizedCopy(Image originalImage, int scaledWidth, int scaledHeight, boolean preserveAlpha)
    {
    	// A true flag picks TYPE_INT_RGB and false picks TYPE_INT_ARGB, and resizeImage always
    	// passes true; AlphaComposite.Src replaces target pixels instead of blending, and
    	// drawImage scales the source to the new size.
    	int imageType = preserveAlpha ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
    	BufferedImage scaledBufferedImage = new BufferedImage(scaledWidth, scaledHeight, imageType);
    	Graphics2D g = scaledBufferedImage.createGraphics();
    	if (preserveAlpha) g.setComposite(AlphaComposite.Src);
    	g.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null); 
    	g.dispose();

    	return scaledBufferedImage;
    }

    /*Agrega strings en las etiquetas*/
    public static void setTaskOutput(String line)
    {
    	// Each line is preceded by a newline, and the caret moves to the end so the scroll pane
    	// follows the latest message.
    	taskOutput.append("\n" +  line);
    	taskOutput.setCaretPosition(taskOutput.getDocument().getLength());
    }
    
    public static void setLocaleFromUserPrefs(String lang)
    {
    	// An empty value leaves the JVM default; es and de are matched by their toString form, and
    	// any other non-empty value selects the UK locale.
    	if (!lang.isEmpty())
    	{
	    	if (lang.equals(Globales.esLocale.toString())) Locale.setDefault(Globales.esLocale);    	
	    	else if (lang.equals(Globales.deLocale.toString())) Locale.setDefault(Globales.deLocale);
	 		else Locale.setDefault(Globales.ukLocale);
    	}
    }

	/**
	 * Adds a tray icon whose popup offers an exit entry and whose action shows an information
	 * balloon; without tray support it only logs.
	 */
	private void TrayControl()
	{
		if (SystemTray.isSupported())
		{
			tray = SystemTray.getSystemTray();
	
			/*Action listener del opcion de menu*/
			ActionListener closeLab;
			
			closeLab = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Relies on Globales.MainTable being set, which go() does before it calls
					// TrayControl.
					Globales.MainTable.CerrarPrograma();
				}
			};
	
			/* PopupMenu y sus opciones */
			final JPopupMenu popupTray;
	
			popupTray = new JPopupMenu();
			popupTray.add("Real Time Viewer");
			popupTray.addSeparator();
			
			JMenuItem mnuDrop;
			mnuDrop = new JMenuItem(bundle.getString("TBL_BUT_EXIT"));
	
			/*Icono de cerrado*/
			mnuDrop.setIcon(new ImageIcon(getClass().getResource("/Imagenes/exits.gif")));
			mnuDrop.addActionListener(closeLab);
			popupTray.add(mnuDrop);
	
			Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Imagenes/logoRTV.gif"));
			trayIcon = new TrayIcon(image, "Real Time Viewer");
	
			trayIcon.setToolTip("Real Time Viewer");
			
			trayIcon.addMouseListener(new MouseAdapter()
			{
				public void mouseReleased(MouseEvent ev)
				{
					if (ev.isPopupTrigger())
					{
						// The popup opens 80 pixels above the click and is its own invoker,
						// because no Swing component owns the tray icon.
						popupTray.setLocation(ev.getX(), ev.getY()-80);
						popupTray.setInvoker(popupTray);
						popupTray.setVisible(true);
					}
				}
			});
			
			ActionListener listenBalloon = new ActionListener() //muestra un globo de texto informativo
			{
				public void actionPerformed(ActionEvent e)
				{
					// The bundle is loaded on each action, so it follows the default locale
					// current at that time.
					ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");
					trayIcon.displayMessage("Real Time Viewer", bundle.getString("TRAY_INFO"),TrayIcon.MessageType.INFO); 	
				}
			};
	
			/*Icono del Tray*/
			trayIcon.setImageAutoSize(true);
			
			/*Agrega Action listener*/
			trayIcon.addActionListener(listenBalloon);
	
			// If the icon cannot be added the failure is only logged and the application keeps
			// running without a tray.
			try {tray.add(trayIcon);}
			catch (AWTException e) {System.out.println("TrayIcon could not be added.");}
		}
		else System.out.println("System Tray is not supported");
	}
	
	public void setTextTray(String mTitle, String message)
	{
		// Does nothing when no tray icon was created, such as before go() or without tray support.
		if (trayIcon != null)
		{
			trayIcon.displayMessage(mTitle, message, TrayIcon.MessageType.WARNING);
		}
	}
	
    public static void removeTray()
    {
		if (trayIcon == null) return;
		tray = SystemTray.getSystemTray();
		tray.remove(trayIcon);
		tray = null;
    }
    
    public static void closeApplet()
    {
    	// Disposes the splash window, closes TCP, removes the tray and returns a permit so a
    	// thread blocked on the semaphore can proceed, then points the browser at the closing
    	// page; frame and appletContext must already be set by init.
    	frame.dispose();
		TcpConnection.selfCloseConnection();
		removeTray();
    	Globales.udpGo.release();
    	System.out.println("Semaphore signal, exit before table.");
    	appletContext.showDocument(Inicio.class.getResource("/RTV/closeApplet.htm"));
    }
}
