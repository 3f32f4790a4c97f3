/*
 * Tests the odds computation that compares term counts from a tweet file and a retweet file, each
 * line read as a count, a field and a term. Each test writes its input files into a temporary
 * folder. It then runs the computation either through the command-line entry point or through the
 * constructor, and checks the formatted odds values and their order.
 */
package de.selbenia.west.twitterodds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OddsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String name, String content) throws IOException {
		File file = new File(folder.getRoot(), name);
		// The content is written as UTF-8, and any earlier file with the same name is overwritten.
		Files.writeString(file.toPath(), content);
		return file;
	}

	private List<String> odds(String tweets, String retweets) throws IOException {
		List<String> result = new ArrayList<String>();
		for (TermProbabilityData termData : new Odds(write("t.dat", tweets), write("r.dat", retweets), 5, 5).getTermOddsValues())
			result.add(String.format(Locale.ROOT, "%.5f %s", termData.oddsValue, termData.term));
		return result;
	}

	@Test
	public void writesOddsFileFromCommandLine() throws IOException {
		File tweets = write("t.dat", "12 x love\n7 x rt\n5 x cat\n");
		File retweets = write("r.dat", "20 x rt\n9 x love\n5 x news\n5 x love\n");
		File out = new File(folder.getRoot(), "odds.dat");
		Odds.main(new String[] {"-iT", tweets.getPath(), "-iR", retweets.getPath(), "-o", out.getPath(), "-mT", "6", "-mR", "6"});
		// With minimum 6, reading stops at cat (5) in tweets and at news (5) in retweets, so only
		// love and rt remain.
		assertEquals("   1.89091 x love\n   0.55411 x rt\n", Files.readString(out.toPath()));
	}

	@Test
	public void badIntegerWritesNoFile() throws IOException {
		File out = new File(folder.getRoot(), "odds.dat");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Standard output is captured to check the error message, and the finally block restores
		// it even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			Odds.main(new String[] {"-o", out.getPath(), "-mT", "abc"});
		} finally {
			System.setOut(stdout);
		}
		assertFalse(out.exists());
		assertTrue(printed.toString().contains("Not an integer value: abc"));
	}

	@Test
	public void readingStopsBelowMinimumAndAddsRepeatedTerms() throws IOException {
		// The two cat lines add up to 12, and dog's count of 2 stops reading, so owl never
		// appears.
		assertEquals(Arrays.asList("1.08333 cat"), odds("6 x cat\n6 x cat\n2 x dog\n9 x owl\n", "5 x cat\n"));
	}

	@Test
	public void oneSidedTermsAreSmoothedAndTiesOrderedByTerm() throws IOException {
		// cat and dog tie and are ordered by term, while owl, seen only in retweets, still gets a
		// nonzero value.
		assertEquals(Arrays.asList("3.23077 cat", "3.23077 dog", "0.08974 owl"), odds("5 x dog\n5 x cat\n", "5 x owl\n"));
	}
}
