/*
 * Reads a recharge PIN from text-detection results. Each result that has blocks is handed to the
 * UI thread. There, each block's items made only of digits and spaces, whose box centres lie
 * within centerRadius of the frame centre, are collected and run through pinPattern. A match is
 * committed to ScanSession and sets committed, after which results are ignored. Passes over a
 * result that end without a commit are counted; at ten, a toast about covering or lighting appears
 * and the count is pushed back.
 */
package app.recharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import c.d.b.a.o.a_2;
import c.d.b.a.o.b_2;

import com.alnonix.ezrechargerinternationalversion.Recharge;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardScanner implements a_2.b_2<c.d.b.a.o.d.c_2> {
    public int frameCount = 0;
    /**
     * Reaches 10 to trigger the hint toast, then resets to -20, so the next hint needs 30 more
     * passes.
     */
    public int passCount = 0;
    /**
     * Once true, a() ignores results and commitScannedPin stores nothing more.
     */
    public boolean committed = false;
    public HashSet<String> candidates = new HashSet<>();
    public int centerRadius = 80;
    public String scannedPin = "";
    public Recharge owner;
    public final Pattern pinPattern;
    public Toast toast;
	public ScanSession session;

    public CardScanner(Recharge owner) {
        this.owner = owner;
		session = new ScanSession();

        SharedPreferences sharedPreferences = owner.getSharedPreferences("essential_data", Context.MODE_PRIVATE);
        int minDigits;
        int maxDigits;
        // A scandigits of 2, which is also the default, allows 12 to 18 digits; any other value n
        // fixes the length at n + 10, e.g. 4 means exactly 14.
        if (sharedPreferences.getInt("scandigits", 2) == 2) {
            minDigits = 12;
            maxDigits = 18;
        } else {
            minDigits = sharedPreferences.getInt("scandigits", 2) + 10;
            maxDigits = sharedPreferences.getInt("scandigits", 2) + 10;
        }
        // Finds a digit run that is one element of the candidate set's string form
        this.pinPattern = Pattern.compile("(.*)(\\[|, )([0-9]{" + minDigits + "," + maxDigits + "})([,\\]])(.*)", Pattern.DOTALL);
    }

    @Override
    public void a(a_2.a_3<c.d.b.a.o.d.c_2> result) {
        SparseArray<c.d.b.a.o.d.c_2> blocks = result.a;
        b_2.a_2 frame = result.b;
        if (blocks.size() != 0 && !this.committed) {
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < blocks.size(); i++) {
                        candidates.clear();
                        try {
                            c.d.b.a.o.d.c_2 block = blocks.valueAt(i);
                            if (block != null && block.getValue() != null) {
                                for (c.d.b.a.o.d.b_2 item : block.c()) {
                                    if (item != null && item.getValue() != null) {
                                        String text = item.getValue();
                                        // E.g. a centre 60 and 50 away on the two axes gives about
                                        // 78, inside the radius of 80; 60 and 60 gives about 85
                                        // and is skipped.
                                        float dx = Math.abs((frame.a / 2) - item.a().centerX());
                                        float dy = Math.abs((frame.b / 2) - item.a().centerY());
                                        double distance = Math.sqrt((dx * dx) + (dy * dy));
                                        if (distance < centerRadius && text.matches("[0-9 ]+")) {
                                            candidates.add(text.trim().replaceAll(" ", ""));
                                        }
                                    }
                                }
                            }
                            // Runs even if nothing qualified; "[]" cannot match, so scannedPin is
                            // left as it was.
                            extractPin(CardScanner.this, candidates.toString());
                            if (commitScannedPin(CardScanner.this)) {
                                break;
                            }
                        } catch (Exception e) {
                            Log.d("detection", "detectionloop" + e);
                        }
                        // The last block counts a full pass; clearing drops size() to 0, which
                        // ends the loop.
                        if (i == blocks.size() - 1) {
                            passCount++;
                            blocks.clear();
                        }
                    }
                    frameCount++;
                }
            });
        }
    }

    @Override
    public void a() {

    }

	public static void extractPin(CardScanner scanner, String text) {
		if (text.isEmpty()) {
			return;
		}

		try {
		   Matcher matcher = scanner.pinPattern.matcher(text);
			if (matcher.matches()) {
				// For "[12345, 123456789012]" the 5-digit element is too short and group 3 is
				// "123456789012"; with two fitting elements, the greedy first group makes the
				// later one win.
				scanner.scannedPin = matcher.group(3);
			}
		} catch (Exception e) {
			Log.d("detection", "findserialandpin" + e);
		}
	}

	public static boolean commitScannedPin(CardScanner scanner) {
		if (!scanner.scannedPin.isEmpty() && !scanner.committed) {
			scanner.session.lastPin = scanner.scannedPin;
			scanner.session.lastSource = "scan";
			scanner.committed = true;
			scanner.candidates.clear();
			scanner.scannedPin = "";
			scanner.owner.turnOffFlash();
            return true;
        }

		if (!scanner.committed && scanner.passCount >= 10) {
			scanner.candidates.clear();

			Toast toast = scanner.toast;
			if (toast != null) {
				toast.cancel();
			}

			scanner.toast = Toast.makeText(
					scanner.owner.getApplicationContext(),
					"Your recharge card is currently covered\nor make sure there is enough lighting",
					android.widget.Toast.LENGTH_LONG
			);
			scanner.toast.show();
			scanner.passCount = -20;
		}

		return false;
	}
}
