package adr.stringfunctions;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Stand-in for the StringFunctions library: the string helpers the app calls. */
public class stringfunctions {
	/** 1-based position of search in text, 0 when absent. */
	public long _indexof(String text, String search) {
		return text.indexOf(search) + 1;
	}

	public long _countmatches(String text, String search) {
		long count = 0;
		for (int i = text.indexOf(search); i >= 0; i = text.indexOf(search, i + search.length()))
			count++;
		return count;
	}

	/** Replaces every oldValue in text by newValue. */
	public String _replace(String text, String newValue, String oldValue) {
		return text.replace(oldValue, newValue);
	}

	/** The n-th (1-based) part of text split by separator, "" past the end. */
	public String _getpart(String text, String separator, int n) {
		String[] parts = text.split(java.util.regex.Pattern.quote(separator), -1);
		return n >= 1 && n <= parts.length ? parts[n - 1] : "";
	}

	/** The word capitalised: "DESTACADOS" gives "Destacados". */
	public String _formattext(String text) {
		return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1).toLowerCase(Locale.ROOT);
	}

	/** The English day name of a "yyyy-MM-dd" date. */
	public String _parsedate(String date) throws java.text.ParseException {
		return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
	}
}
