/*
 * Static text and date helpers for Spanish-language display, all called with a BA context they do
 * not use. _process_globals must run first so that stringHelper exists and defaultText is reset.
 * The substring helpers, null-like fallback and name lookups work on plain strings, while
 * _dbetweendates parses two date strings through DateTime and turns their tick difference into a
 * day count.
 */
package ubi.kibox;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import b4a.example.dateutils;

public class fn
{
	private static fn mostCurrent = new fn();
	public static String defaultText = "";
	public static stringfunctions stringHelper = null;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public starter _starter = null;
	public frmingevento _frmingevento = null;
	public frmrecdia _frmrecdia = null;
	public frmpost _frmpost = null;
	public imagedownloader _imagedownloader = null;
	public frmregistro _frmregistro = null;
	public frmsugerencias _frmsugerencias = null;
	public httputils2service _httputils2service = null;

	/**
	 * Always throws, so callers must use the static methods directly instead of asking for an
	 * instance.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	
	/**
	 * Treats null, the literal text "null" and the empty string alike as empty, so
	 * _ifempty(ba,"null","x") returns "x".
	 */
	public static String _ifempty(final BA ba, String _string,String _if_empty) throws Exception{
		if (_string== null || _string.equals("null")|| _string.equals("")) _string = _if_empty;
		// When the fallback is itself empty-like, a single space is returned instead, so
		// _ifempty(ba,"","") gives " " rather than an empty string.
		return ((_string.equals("null"))||(_string== null)||(_string.equals("")))?  " ":_string;
	}
	// _index is 1-based
	public static String _mid(final BA ba, String _text,int _index,int _num_chars) throws Exception{
		String _string = "";
		// This throws when _index+_num_chars-1 exceeds the length, because _mid does not clamp the
		// range the way _left and _right do. For example, _mid("abcdef",2,3) returns "bcd".
		_string = _text.substring(_index-1, _index+_num_chars-1);
		return _string;
	}
	public static String _left(final BA ba, String _string,int _numchars) throws Exception{
		String _lf = "";
		// Clamps the count to the length, so _left("abc",5) returns "abc"; a negative count still
		// makes substring throw.
		if (_numchars>_string.length()) _numchars=_string.length();
		_lf=_string.substring((int) 0, (int) _numchars);
		return _lf;
	}
	public static String _right(final BA ba, String _string,int _numchars) throws Exception{
		String _rt = "";
		if (_numchars>_string.length()) _numchars=_string.length();
		// Takes characters from length minus count onward: for "abcdef" with 2 that is index 4,
		// giving "ef".
		_rt=_string.substring((int) (_string.length()-_numchars));
		return _rt;
	}
	public static String _process_globals() throws Exception{
		fn.defaultText = "";
		fn.stringHelper = new stringfunctions();
		return "";
	}
	
	public static String _monthnumbertoabrevespanol(final BA ba, String _imonth) throws Exception{
		String _smonth = "";
		_smonth = "0";
		// Only two-digit strings "01" to "12" match, so "8" falls through and the method returns
		// "0", while "08" maps to index 7 and gives "Ago".
		switch (BA.switchObjectToInt(_imonth,"01","02","03","04","05","06","07","08","09","10","11","12")) {
		case 0: {
			_smonth = "Ene";
			break; }
		case 1: {
			_smonth = "Feb";
			break; }
		case 2: {
			_smonth = "Mar";
			break; }
		case 3: {
			_smonth = "Abr";
			break; }
		case 4: {
			_smonth = "May";
			break; }
		case 5: {
			_smonth = "Jun";
			break; }
		case 6: {
			_smonth = "Jul";
			break; }
		case 7: {
			_smonth = "Ago";
			break; }
		case 8: {
			_smonth = "Sep";
			break; }
		case 9: {
			_smonth = "Oct";
			break; }
		case 10: {
			_smonth = "Nov";
			break; }
		case 11: {
			_smonth = "Dic";
			break; }
		}
		return _smonth;
	}
	// 1 = Monday ... 7 = Sunday
	public static String _weekdaynumbertoespanol(final BA ba, int _iweekday) throws Exception{
		String _sday = "";
		_sday = "0";
		// Any number outside 1 to 7 leaves the placeholder "0".
		switch (_iweekday) {
		case 1: {
			_sday = "Lunes";
			break; }
		case 2: {
			_sday = "Martes";
			break; }
		case 3: {
			_sday = "Miércoles";
			break; }
		case 4: {
			_sday = "Jueves";
			break; }
		case 5: {
			_sday = "Viernes";
			break; }
		case 6: {
			_sday = "Sábado";
			break; }
		case 7: {
			_sday = "Domingo";
			break; }
		}
		return _sday;
	}
	public static String _weekdayengabreviado(final BA ba, String _cday) throws Exception{
		String _abday = "";
		_abday = " ";
		// Matching needs the full English day name with exactly this capitalisation; anything else
		// returns a single space.
		switch (BA.switchObjectToInt(_cday,"Monday","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday")) {
		case 0: {
			_abday = "LU";
			break; }
		case 1: {
			_abday = "MA";
			break; }
		case 2: {
			_abday = "MI";
			break; }
		case 3: {
			_abday = "JU";
			break; }
		case 4: {
			_abday = "VI";
			break; }
		case 5: {
			_abday = "SA";
			break; }
		case 6: {
			_abday = "DO";
			break; }
		}
		return _abday;
	}
	public static String _monthEsToNumber(final BA ba, String _smonth) throws Exception{
		String _imes = "";
		_imes = "0";
		// Reverses _monthnumbertoabrevespanol, so "Ago" gives "08"; unknown or differently cased
		// names give "0".
		switch (BA.switchObjectToInt(_smonth,"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic")) {
		case 0: {
			_imes = "01";
			break; }
		case 1: {
			_imes = "02";
			break; }
		case 2: {
			_imes = "03";
			break; }
		case 3: {
			_imes = "04";
			break; }
		case 4: {
			_imes = "05";
			break; }
		case 5: {
			_imes = "06";
			break; }
		case 6: {
			_imes = "07";
			break; }
		case 7: {
			_imes = "08";
			break; }
		case 8: {
			_imes = "09";
			break; }
		case 9: {
			_imes = "10";
			break; }
		case 10: {
			_imes = "11";
			break; }
		case 11: {
			_imes = "12";
			break; }
		}
		return _imes;
	}
	// Whole days from _fi to _ff
	public static int _dbetweendates(final BA ba, String _fi,String _ff) throws Exception{
		long _t1 = 0L;
		double _t2 = 0;
		double _diferencia = 0;
		// Both strings are parsed with DateTime.DateParse, which follows the current DateTime date
		// format and throws on text that does not fit it.
		_t1 = DateTime.DateParse(_fi);
		_t2 = 0;
		_diferencia = 0;
		_t2 = DateTime.DateParse(_ff);
		_diferencia = _t2-_t1;
		// Ticks are milliseconds, and the cast truncates toward zero, so a 36-hour gap gives 1,
		// and a later start date gives a negative count.
		return (int) (_diferencia/DateTime.TicksPerDay);
	}
}
