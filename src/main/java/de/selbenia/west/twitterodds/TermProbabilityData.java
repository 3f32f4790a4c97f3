/*
 * Pairs a term with its odds value and orders pairs by odds, largest first, then by term.
 */
package de.selbenia.west.twitterodds;

public class TermProbabilityData implements Comparable<TermProbabilityData> {
	public String term;
	public float oddsValue;
	
	public TermProbabilityData(String term, float odds) {
		this.term = term;
		this.oddsValue = odds;
	}

	// Orders by descending odds value, then by term
	public int compareTo(TermProbabilityData other) {
		// Negating the difference reverses the order: 5.0 against 2.0 gives -1, so 5.0 sorts
		// first.
		int result = (int)Math.signum(-1f * (oddsValue - other.oddsValue));

		if (result == 0)
			result = term.compareTo(other.term);
		
		return result;
	}	
}
