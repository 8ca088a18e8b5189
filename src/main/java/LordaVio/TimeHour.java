/*
 * Static helpers that read the current date and time from a default Calendar and convert dates
 * between day/month/year strings, Date objects and year-month-day strings. No method keeps state
 * or depends on another, so they can be called in any order.
 */
package LordaVio;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Clase Tiempo 
 * 
 */
public class TimeHour {

	/**
	 * Constructor de Tiempo
	 * 
	 */
	public TimeHour() {

	}
	/**
	 * Obtiene la fecha del sistema
	 * 
	 */
	static public String getDate() {
		
		Calendar calendario = Calendar.getInstance();
		// The year is cut to two digits here and rebuilt with a "20" prefix below, so 2024 becomes
		// 24 and then "2024".
		int year    = calendario.get( Calendar.YEAR ) - 2000;
		// Calendar.MONTH counts from zero, so adding one gives 1 to 12.
		int month   = calendario.get( Calendar.MONTH ) + 1;
		int day = calendario.get( Calendar.DATE);
		String year_s = String.valueOf(year);
		// A one-digit year such as 5 (from 2005) gets a leading zero, so it prints as "2005" and
		// not "205".
		if( year_s.length()== 1)
			year_s = 0 + year_s;
		String month_s = String.valueOf(month);
		if( month < 10)
			month_s = 0 + month_s;
		String day_s = String.valueOf(day);
		if( day < 10)
			day_s = 0 + day_s;	
		// Produces dd/mm/yyyy; for example, day 3, month 7 and year 24 give "03/07/2024".
		String fecha = 	day_s + "/" + month_s + "/20" + year_s;
		return fecha;
	}
	/**
	 * Obtiene la hora del sistema
	 * 
	 */
	static public String getHour() {
		
		Calendar calendario = Calendar.getInstance();
		int hour    = calendario.get( Calendar.HOUR_OF_DAY);
		int min   = calendario.get( Calendar.MINUTE );
		int seg = calendario.get(Calendar.SECOND);
		// The hour is not zero-padded, unlike minutes and seconds, so 9:05:07 prints as "9:05:07".
		String hour_s = String.valueOf(hour);
		String min_s = String.valueOf(min);
		if( min < 10)
			min_s = 0 + min_s;
		String seg_s = String.valueOf(seg);
		if( seg < 10)
			seg_s = 0 + seg_s;		
		String hora = 	hour_s + ":" + min_s + ":" + seg_s;
		return hora;
	}

	/**
	 * Suma n días a una fecha y devuelve la otra fecha
	 * 
	 */
	public static Date sumaDias(Date fecha, int dias){
		   java.util.GregorianCalendar calendar_greg = new java.util.GregorianCalendar();
		   calendar_greg.setTime(fecha);
		   // add carries over month and year ends, so January 30 plus 3 days gives February 2; a
		   // negative count moves backwards.
		   calendar_greg.add(java.util.GregorianCalendar.DAY_OF_MONTH,dias);
		   return calendar_greg.getTime();
	}

	/**
	 * Determina si una fecha ha expirado con respecto a otra.
	 * 
	 */
	public static boolean isTimeExpired(Date fecha, Date nuevaFecha){
		java.util.GregorianCalendar calendar_greg = new java.util.GregorianCalendar();
		java.util.GregorianCalendar calendar_greg_Nueva = new java.util.GregorianCalendar();
		calendar_greg.setTime(fecha);
		calendar_greg_Nueva.setTime(nuevaFecha);
		// True only when fecha is strictly later than nuevaFecha; equal instants give false.
		if(calendar_greg.after(calendar_greg_Nueva))
			return true;
		else
			return false;
	}

	/**
     * Funcion que convierte fechas provenientes de String (dd/mm/aaaa) a Date
     */
    static public Date getFormatoDate( String fecha ){
    	
	    int aux1, aux2;
	    // The first and last slash split the text, so "5/3/2024" gives day "5", month "3" and year
	    // "2024". Text with no slash makes substring throw.
	    aux1 = fecha.indexOf( '/' );
	    aux2 = fecha.lastIndexOf( '/' );
	    String dia, mes, year;
	    
	    dia = fecha.substring(0, aux1);
	    mes = fecha.substring(aux1+1, aux2);
	    year = fecha.substring(aux2+1);
	    // Each part must be a plain integer, otherwise a NumberFormatException is thrown.
    int iYear = Integer.parseInt(year);
    int iMonth = Integer.parseInt(mes);
    int iDate = Integer.parseInt(dia);
   
    /* Obtener un objeto calendar */
    Calendar calendar = Calendar.getInstance();

    /* Establecer la fecha valida usando el metodo set */
    calendar.set(iYear, iMonth - 1, iDate);    
	    
	
	  /*  Convierte el objeto calendar a Date  */
    Date fechaTrans = calendar.getTime();
    
    // Only year, month and day were set, so the returned Date keeps the current hour, minute,
    // second and millisecond.
    return fechaTrans;
   
    
   
    }
    
    
    /**
     * Funcion que convierte de dd/mm/aaaa a aaaa-mm-dd;
     */
      
     public String convierteAMySQL( String fecha ){
    	    int aux1, aux2;
    	    aux1 = fecha.indexOf( '/' );
    	    aux2 = fecha.lastIndexOf( '/' );
    	    String dia, mes, year;
    	    
    	    dia = fecha.substring(0, aux1);
    	    mes = fecha.substring(aux1+1, aux2);
    	    year = fecha.substring(aux2+1);
    	    // The parts are not padded, so "5/3/2024" becomes "2024-3-5".
    	    String fechaMysql = year + "-" + mes + "-" + dia;
    	    
    	    return fechaMysql;
}
     
}
