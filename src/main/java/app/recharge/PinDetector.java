/*
 * Collects distinct card PINs from per-frame OCR detections. The callback drops frames with no
 * blocks or after completion, then queues the work on the UI thread, which keeps digit lines near
 * the centre, gathers each block's lines into currentPins and feeds the set's text to detectPins.
 * checkDone then either stores the PINs in AppState and sets completed, which both threads check,
 * or after 20 frames shows a lighting hint.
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

/**
 * Scans OCR text blocks for card PINs near the frame centre and stops once requiredCount distinct
 * PINs are collected. Only lines within radius pixels of the frame centre are read.
 */
public class PinDetector implements a_2.b_2<c.d.b.a.o.d.c_2> {
    public Recharge activity;
    public  final Pattern pinPattern;
    public int scanCount = 0;
    public boolean completed = false;
    public Toast toast;
    public AppState settings;
    public int requiredCount;
    public int radius;
    public HashSet<String> currentPins = new HashSet<String>();
    public String lastPin = "";
    public HashSet<String> detectedPins = new HashSet<String>();


    public PinDetector(Recharge activity, String carrier, int requiredCount, int radius) {
        this.activity = activity;
        settings = new AppState();
        this.requiredCount = requiredCount;
        this.radius = radius;
        int min;
        int max;

        SharedPreferences prefs = activity.getSharedPreferences("essential_data", Context.MODE_PRIVATE);

        // A scandigits value of 2, or an unset one, accepts 12 to 18 digits; any other value n
        // accepts exactly n+10, so 4 gives 14 digits.
        if (prefs.getInt("scandigits",2)==2){
            min = 12;
            max = 18;
        }else{
            min = (prefs.getInt("scandigits",2)+10);
            max = (prefs.getInt("scandigits",2)+10);
        }

        // Matches a digit run opened by "[" or ", " and closed by "," or "]", the text form of a
        // HashSet such as [123456789012, 987654321098] or [123456789012]. Group 3 holds the digits
        // and group 1 is always empty.
        pinPattern =  Pattern.compile("()(\\[|, )([0-9]{"+min+","+max+"})(?=[,\\]])",
                Pattern.DOTALL);}

    @Override
    public void a(a_2.a_3<c.d.b.a.o.d.c_2> result) {
        final SparseArray<c.d.b.a.o.d.c_2> detections = result.a;
        final b_2.a_2 frame = result.b;

        if (detections.size() == 0 || completed) { return; }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Frames queued before the target was reached are dropped here too.
                if (completed) { return; }
                for(int i=0; i<detections.size(); i++) {
                    // Cleared for each text block, so each pattern run sees only that block's
                    // lines.
                    currentPins.clear();

                    try{
                        c.d.b.a.o.d.c_2 textBlock = detections.valueAt(i);

                        if(textBlock != null && textBlock.getValue() != null) {
                            for (c.d.b.a.o.d.b_2 line : textBlock.c()) {


                                if(line != null && line.getValue() != null) {

                                    String text = line.getValue();

                                    // Distance of the line box's centre from half of frame.a and
                                    // frame.b. With those at 1280 and 720 and a centre at (700,
                                    // 400), the deltas 60 and 40 give about 72.1, which is read
                                    // when radius is 100.
                                    float deltaX = Math.abs(frame.a / 2 - line.a().centerX());
                                    float deltaY = Math.abs(frame.b / 2 - line.a().centerY());
                                    double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);


                                    if(distance < radius) {

                                        // Only lines of digits and spaces count; "1234 5678 9012"
                                        // is stored as "123456789012".
                                        if(text.matches("[0-9 ]+")) {
                                            currentPins.add(text.trim().replaceAll(" ", ""));
                                        }
                                    }

                                }

                            }
                        }
                        detectPins(currentPins.toString());
                        if(checkDone()) { return; }
                    }catch (Exception e){Log.d("multidetection", "detectionloop"+e);}
                    // Runs once per frame, at the last block; clearing the array also ends the
                    // loop, since its size drops to zero.
                    if(i==detections.size()-1){
                        scanCount++;
                        detections.clear();
                    }
                }
            }
        });
    }

    @Override
    public void a() {}



    private void detectPins(String text) {
        if(text.isEmpty()) { return; }

        try {
            Matcher matcher = pinPattern.matcher(text);

            while(matcher.find()) {
                lastPin = matcher.group(3);

                boolean passedDiff = true;
                // A match within LevenshteinDistance 3 of any kept PIN, such as one digit misread
                // (distance 1), is not counted again.
                for(String pin : detectedPins) {
                    if(new text.distance.LevenshteinDistance().distance(pin, lastPin) < 4) { passedDiff = false;}
                }

                if(passedDiff) {
                    detectedPins.add(lastPin);
                    if(toast != null) { toast.cancel(); }
                    toast = Toast.makeText(activity.getApplicationContext(),
                            detectedPins.size() + " PIN Detected.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }catch (Exception e){Log.d("multidetection", "findserialandpin"+e);}
    }

    private boolean checkDone() {

        boolean resultPass = false;

        Log.d("multidetection", "resultPass: "+detectedPins.toString());

        // Reaching requiredCount publishes the set through AppState and sets completed, which the
        // posting callback also checks before queuing more work.
        if(detectedPins.size() >= requiredCount && !completed) {
            settings.setKnownPins(detectedPins);
            settings.setManualEntry(false);
            completed = true;
            resultPass=true;
            currentPins.clear();
            lastPin = "";
            activity.turnOffFlash();

        } else if (!completed && scanCount >= 20 ) {
            currentPins.clear();
            if(toast != null) { toast.cancel(); }
            toast = Toast.makeText(activity.getApplicationContext(),
                    "Your recharge card is currently covered\nor make sure there is enough lighting", Toast.LENGTH_LONG);
            toast.show();
            // scanCount is checked before the frame's increment, so the hint shows on the 21st
            // frame with blocks; resetting to -20 spaces later hints 40 frames apart.
            scanCount = -20;
        }
        return resultPass;
    }
}
