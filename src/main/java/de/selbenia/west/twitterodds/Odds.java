/*
 * Computes, for every term found in either of two term-count files, a smoothed ratio of its
 * relative frequency in the tweet file to its relative frequency in the retweet file, and writes
 * all terms ordered by that ratio. main turns command-line flags into file names and minimum
 * counts, the constructor loads both files into TermStatistics objects, and toFile calls
 * getTermOddsValues and prints one "<odds> x <term>" line per term. Both statistics objects are
 * filled once in the constructor and only read afterwards.
 */
package de.selbenia.west.twitterodds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class Odds {
	private TermStatistics tweetStats = null;
	private TermStatistics retweetStats = null;
	/**
	 * Added to every term count (add-one smoothing at 1), so a term absent from one file still
	 * gets a nonzero probability and pneg can never be zero.
	 */
	private float bayesianSmoothingConstant = 1;
	
	/**
	 * Each load stops at the first line whose count is below its minimum, so the thresholds apply
	 * separately to the two files.
	 */
	public Odds(File tweets, File retweets, int tweetMinTermFrequency, int retweetMinTermFrequency) throws IOException {
		tweetStats = new TermStatistics();
		tweetStats.load(tweets, tweetMinTermFrequency);
		retweetStats = new TermStatistics();
		retweetStats.load(retweets, retweetMinTermFrequency);
	}
	
	public SortedSet<TermProbabilityData> getTermOddsValues() {
		SortedSet<TermProbabilityData> result = new TreeSet<TermProbabilityData>();
		// Get all terms in the vocabulary
		Set<String> tweetVocabulary = tweetStats.getTermSet();
		Set<String> retweetVocabulary = retweetStats.getTermSet();
		// Union of the terms of both sets
		HashSet<String> allTerms = new HashSet<String>();
		// The union lets terms that occur in only one file be scored too; smoothing gives them a
		// count of k on the side where they are missing.
		allTerms.addAll(tweetVocabulary);
		allTerms.addAll(retweetVocabulary);
		// Calculate the total frequency of all terms in tweets, using Bayesian smoothing
		float tweetsSmoothedTotal = tweetStats.getTotal() + (tweetVocabulary.size()+1) * bayesianSmoothingConstant;
		// Calculate the total frequency of all terms in retweets, using Bayesian smoothing
		float retweetsSmoothedTotal = retweetStats.getTotal() + (retweetVocabulary.size()+1) * bayesianSmoothingConstant;
		
		// Each denominator above adds k once per vocabulary term plus once more, which reserves
		// probability for a term unseen in that file; e.g. total 100, 9 terms, k=1 gives 110.
		for (String term : allTerms) {
			float posTf = tweetStats.getFrequency(term);
			posTf += bayesianSmoothingConstant;
			float ppos = posTf / tweetsSmoothedTotal;
			
			float negTf = retweetStats.getFrequency(term);
			negTf += bayesianSmoothingConstant;
			float pneg = negTf / retweetsSmoothedTotal;
			
			// Odds above 1 mean the term is relatively more frequent in tweets; e.g. tweet count 9
			// of total 100 with 9 terms gives 10/110, retweet count 0 of total 50 with 4 terms
			// gives 1/55, so odds = 5.0.
			TermProbabilityData tp = new TermProbabilityData(term, ppos / pneg);
			// allTerms holds each term once and compareTo breaks ties by term, so no entry is
			// dropped as a duplicate by the TreeSet.
			result.add(tp);
		}
		
		return result;
	}
	
	public void toFile( File outfile ) throws IOException {
		SortedSet<TermProbabilityData> data = getTermOddsValues();
		PrintStream out = new PrintStream(new FileOutputStream(outfile));
		for (TermProbabilityData termData: data) {
			// Iteration follows compareTo, so lines come out with the highest odds first, the
			// value right-aligned in ten characters with five decimals.
			out.printf("%10.5f x %s\n", termData.oddsValue, termData.term);
		}
		out.close();
	}
	
	public static void main(String[] args) throws IOException {
		boolean help = false;
		
		final File defaultTweetFile = new File("words-1.dat"); 
		final File defaultRetweetFile = new File("words-0.dat");
		final File defaultOutFile = new File("words-odds.dat");
		final int defaultTweetMinFrequency = 5;
		final int defaultRetweetMinFrequency = 5;
		
		File tweetFile = defaultTweetFile;
		File retweetFile = defaultRetweetFile;
		File outFile = defaultOutFile;
		int tweetMinFrequency = defaultTweetMinFrequency;
		int retweetMinFrequency = defaultRetweetMinFrequency;
		
		// Flags taking a value consume the next argument through i++; a missing value, an
		// unparsable integer or an unknown flag sets help and stops parsing, while -h sets help
		// and parsing goes on.
		for (int i=0; i<args.length; i++) {
			if (args[i].equals("-h")) {
				help = true;
			} else if (args[i].equals("-o")) {
				if (args.length <= i+1) {
					System.out.println("No file specified for parameter "+args[i]);
					help = true;
					break;
				}
				i++;
				outFile = new File(args[i]);
			} else if (args[i].equals("-iT")) {
				if (args.length <= i+1) {
					System.out.println("No file specified for parameter "+args[i]);
					help = true;
					break;
				}
				i++;
				tweetFile= new File(args[i]);
			} else if (args[i].equals("-iR")) {
				if (args.length <= i+1) {
					System.out.println("No file specified for parameter "+args[i]);
					help = true;
					break;
				}
				i++;
				retweetFile = new File(args[i]);
			} else if (args[i].equals("-mT")) {
				if (args.length <= i+1) {
					System.out.println("No integer specified for parameter "+args[i]);
					help = true;
					break;
				}
				i++;
				try {
					tweetMinFrequency = Integer.parseInt(args[i]);
				} catch (NumberFormatException nfe) {
					System.out.println("Not an integer value: "+args[i]);
					help = true;
					break;
				}
			} else if (args[i].equals("-mR")) {
				if (args.length <= i+1) {
					System.out.println("No integer specified for parameter "+args[i]);
					help = true;
					break;
				}
				i++;
				try {
					retweetMinFrequency = Integer.parseInt(args[i]);
				} catch (NumberFormatException nfe) {
					System.out.println("Not an integer value: "+args[i]);
					help = true;
					break;
				}
			} else {
				System.out.println("Unknown parameter: "+args[i]);
				help = true;
				break;
			}
		}
		// Whenever help is set, only the usage text is printed and no files are read or written.
		if (help) {
			System.out.println("Usage: Odds <parameters>");
			System.out.println("Parameters:");
			System.out.println("-o < file> \t: Outfile to write results to [Default: "+defaultOutFile.toString()+"]");
			System.out.println("-iT < file>\t: Infile containing termfrequencies in tweets [Default: "+defaultTweetFile.toString()+"]");
			System.out.println("-iR < file>\t: Infile containing termfrequencies in retweets [Default: "+defaultRetweetFile.toString()+"]");
			System.out.println("-mT <int> \t: Minimum required termfrequency in tweets [Default: "+defaultTweetMinFrequency+"]");
			System.out.println("-mR <int> \t: Minimum required termfrequency in retweets [Default: "+defaultRetweetMinFrequency+"]");
		} else {
			Odds odds = new Odds(tweetFile, retweetFile, tweetMinFrequency, retweetMinFrequency);
			odds.toFile(outFile);
		}
	}
}
