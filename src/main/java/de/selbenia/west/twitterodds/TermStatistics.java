/*
 * Keeps the per-term counts read from one text file along with their running sum; load fills both,
 * and the getters only read them.
 */
package de.selbenia.west.twitterodds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class TermStatistics {
	private HashMap<String,Integer> values = new HashMap<String,Integer>();
	private int total = 0;
	
	public int getTotal() {
		return total;
	}
	
	// Reads lines of the form "<count> x <term>", stopping at the first count below lowerBound
	public void load(File inFile, int lowerBound) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(inFile));
		String line = null;
		
		values = new HashMap<String,Integer>();
		total = 0;
		
		while ((line = in.readLine()) != null) {
			String[] parts = line.trim().split(" x ",2);
			if (parts.length != 2)
				continue;
			
			int cnt = Integer.parseInt(parts[0]);
			// The loop ends instead of skipping, so later lines are never read; only a file sorted
			// by descending count is filtered exactly by the bound.
			if ( cnt < lowerBound )
				break;
			
			String term = parts[1];
			if ( term.length() > 0 ) {
				// Repeated terms are summed, e.g. "3 x a" then "2 x a" stores 5, and total is
				// adjusted so it always equals the sum of stored counts.
				if (values.containsKey(term)) {
					int prevCnt = values.get(term);
					total -= prevCnt;
					cnt += prevCnt;
				}
				values.put(term, cnt);
				total += cnt;
			}
		}
		
		in.close();
	}
		
	public Set<String> getTermSet() {
		return values.keySet();
	}
	
	/**
	 * Terms not in the map count as 0, which Odds relies on for terms missing from one file.
	 */
	public int getFrequency(String term) {
		int result = 0;
		if (values.containsKey(term)) 
			result = values.get(term);
		return result;
	}
}
