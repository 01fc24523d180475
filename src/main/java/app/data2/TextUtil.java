/*
 * Collects independent static helpers that share no state. They include a kotlinx.coroutines
 * channel factory, and a cost-based chooser that returns one of six mode indexes for text, built
 * on minRoundedUp, isHighLatin1 and isUnreserved. The rest are a Set hash, an illegal-character
 * error, a reflective call into ZXing's Data Matrix encoder and an OkHttp path-and-query
 * formatter.
 */
package app.data2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

public abstract class TextUtil {

    /**
     * Mask bit 1 forces capacity 0 and bit 2 forces SUSPEND, ignoring the values passed in.
     * Capacities follow the kotlinx constants (-2 BUFFERED, -1 CONFLATED, 0 RENDEZVOUS,
     * Integer.MAX_VALUE UNLIMITED), and any other value is a fixed buffer size that drops
     * according to the policy unless the policy is SUSPEND.
     */
    public static Channel channel(int capacity, BufferOverflow onBufferOverflow, int mask) {
        BufferOverflow overflow;
        int effectiveMask;
        int bufferCapacity;

        if ((mask & 1) != 0) {
            effectiveMask = 0;
        } else {
            effectiveMask = capacity;
        }
        if ((mask & 2) != 0) {
            overflow = BufferOverflow.SUSPEND;
        } else {
            overflow = onBufferOverflow;
        }

        if (effectiveMask != -2) {
            if (effectiveMask != -1) {
                if (effectiveMask != 0) {
                    if (effectiveMask != Integer.MAX_VALUE) {
                        if (overflow == BufferOverflow.SUSPEND) {
                            return new BufferedChannel(effectiveMask, null);
                        } else {
                            return new ConflatedBufferedChannel(effectiveMask, overflow, null);
                        }
                    }
                    return new BufferedChannel(Integer.MAX_VALUE, null);
                } else if (overflow == BufferOverflow.SUSPEND) {
                    return new BufferedChannel(0, null);
                } else {
                    int bufSize = 1;
                    return new ConflatedBufferedChannel(bufSize, overflow, null);
                }
            } else {
                int bufSize;
                // CONFLATED accepts only SUSPEND, which becomes one slot with DROP_OLDEST; any
                // other policy throws IllegalArgumentException.
                if (overflow == BufferOverflow.SUSPEND) {
                    bufSize = 1;
                } else {
                    bufSize = 0;
                }
                if (bufSize == 0) {
                    String errorMsg = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                    throw new IllegalArgumentException(errorMsg);
                }
                BufferOverflow dropOldest = BufferOverflow.DROP_OLDEST;
                return new ConflatedBufferedChannel(1, dropOldest, null);
            }
        } else {
            if (overflow == BufferOverflow.SUSPEND) {
                Object emptyMarker = Channel.Factory;
                Channel.Factory.getClass();
                bufferCapacity = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
                return new BufferedChannel(bufferCapacity, null);
            } else {
                int bufSize = 1;
                return new ConflatedBufferedChannel(bufSize, overflow, null);
            }
        }
    }

    /**
     * Rounds each of the first six costs up into roundedOut and returns the smallest.
     * minIndices[i] ends at 1 exactly for the indexes that reach it, since finding a new minimum
     * clears earlier marks. For example, {1.2, 0.5, 0.9, 3, 3, 3} gives {2, 1, 1, 3, 3, 3},
     * returns 1 and marks indexes 1 and 2.
     */
    public static int minRoundedUp(float[] values, int[] roundedOut, byte[] minIndices) {
        Arrays.fill(minIndices, (byte) 0);
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            float val = values[i];
            int rounded = (int) Math.ceil((double) val);
            roundedOut[i] = rounded;
            if (min > rounded) {
                Arrays.fill(minIndices, (byte) 0);
                min = rounded;
            }
            if (min == rounded) {
                byte count = minIndices[i];
                minIndices[i] = (byte) (count + 1);
            }
        }
        return min;
    }

    /**
     * Sums element hash codes with int wraparound, counting null as 0, so iteration order does not
     * matter; the double complement returns the sum unchanged.
     */
    public static int setHash(Set set) {
        int hash = 0;
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            Object element = iter.next();
            int elementHash = 0;
            if (element != null) {
                elementHash = element.hashCode();
            }
            hash += elementHash;
        }
        return ~~hash;
    }

    public static void throwIllegalCharacter(char ch) {
        String hexStr = Integer.toHexString(ch);
        String padded = "0000".substring(0, 4 - hexStr.length()) + hexStr;
        throw new IllegalArgumentException("Illegal character: " + ch + " (0x" + padded + ")");
    }

    public static boolean isHighLatin1(char ch) {
        return ch >= 128 && ch <= 255;
    }

    /**
     * Accepts only carriage return, '*', '>', space, digits and uppercase ASCII letters; lowercase
     * letters return false.
     */
    public static boolean isUnreserved(char ch) {
        boolean allowed13 = ch == 13 || ch == 42 || ch == 62;
        return allowed13 || ch == 32 || (ch >= 48 && ch <= 57) || (ch >= 65 && ch <= 90);
    }

    /**
     * Scores six modes, indexed 0 to 5, by adding a per-character cost to each and comparing the
     * costs rounded up. previousSegment must be 0 to 5, and an offset at or past the end returns
     * it unchanged. Otherwise every mode starts one unit above the case where previousSegment is
     * 0, except the previous mode itself, which is reset to 0.
     */
    public static int chooseLineBreak(String text, int offset, int previousSegment) {
        int i;
        if (offset >= text.length()) {
            return previousSegment;
        }

        float[] costs = new float[6];
        if (previousSegment == 0) {
            costs[0] = 0.0f;
            costs[1] = 1.0f;
            costs[2] = 1.0f;
            costs[3] = 1.0f;
            costs[4] = 1.0f;
            costs[5] = 1.25f;
        } else {
            costs[0] = 1.0f;
            costs[1] = 2.0f;
            costs[2] = 2.0f;
            costs[3] = 2.0f;
            costs[4] = 2.0f;
            costs[5] = 2.25f;
            costs[previousSegment] = 0.0f;
        }

        int steps = 0;
        while (true) {
            // end of input: pick the cheapest mode from the totals
            if (offset + steps == text.length()) {
                byte[] mins = new byte[6];
                int[] roundedMins = new int[6];
                int min = minRoundedUp(costs, roundedMins, mins);

                int totalMins = 0;
                for (i = 0; i < 6; i++) {
                    totalMins += mins[i];
                }

                // Mode 0 wins any tie at the end. Otherwise a single cheapest mode among 5, 4, 2
                // and 3 is returned, and every other case gives 1.
                if (roundedMins[0] == min) {
                    return 0;
                }
                if (totalMins == 1 && mins[5] > 0) {
                    return 5;
                }
                if (totalMins == 1 && mins[4] > 0) {
                    return 4;
                }
                if (totalMins == 1 && mins[2] > 0) {
                    return 2;
                }
                if (totalMins == 1 && mins[3] > 0) {
                    return 3;
                }
                return 1;
            }

            char c = text.charAt(offset + steps);
            steps++;

            // Mode 0 adds half a unit per digit. Any other character first rounds the running cost
            // up, then adds 1, or 2 for codes 128 to 255; for example, '1', '2', 'A' from 0 give
            // 0.5, 1.0 and then 2.0.
            if (c >= 48 && c <= 57) {
                costs[0] += 0.5f;
            } else {
                if (isHighLatin1(c)) {
                    costs[0] = (float) Math.ceil((double) costs[0]);
                    costs[0] += 2.0f;
                } else {
                    costs[0] = (float) Math.ceil((double) costs[0]);
                    costs[0] += 1.0f;
                }
            }

            // Mode 1 favors space, digits and uppercase, and mode 2 favors space, digits and
            // lowercase, at 2/3 each, against 8/3 for codes 128 to 255 and 4/3 otherwise.
            if (c == 32 || (c >= 48 && c <= 57) || (c >= 65 && c <= 90)) {
                costs[1] += 0.6666667f;
            } else if (isHighLatin1(c)) {
                costs[1] += 2.6666667f;
            } else {
                costs[1] += 1.3333334f;
            }

            if (c == 32 || (c >= 48 && c <= 57) || (c >= 97 && c <= 122)) {
                costs[2] += 0.6666667f;
            } else if (isHighLatin1(c)) {
                costs[2] += 2.6666667f;
            } else {
                costs[2] += 1.3333334f;
            }

            // Mode 3 charges 2/3 for characters isUnreserved accepts, otherwise 13/3 or 10/3; mode
            // 4 charges 3/4 for codes 32 to 94, otherwise 17/4 or 13/4.
            if (isUnreserved(c)) {
                costs[3] += 0.6666667f;
            } else if (isHighLatin1(c)) {
                costs[3] += 4.3333335f;
            } else {
                costs[3] += 3.3333333f;
            }

            if (c >= 32 && c <= 94) {
                costs[4] += 0.75f;
            } else if (isHighLatin1(c)) {
                costs[4] += 4.25f;
            } else {
                costs[4] += 3.25f;
            }

            costs[5] += 1.0f;

            // Decisions during the scan start after four characters and are retried after each
            // further one. For example, "1234" from offset 0 with previous mode 0 leaves mode 0 at
            // 2 against rounded costs of 4, 4, 4, 4 and 6, so 0 is returned.
            if (steps >= 4) {
                int[] roundedMins = new int[6];
                byte[] mins = new byte[6];
                minRoundedUp(costs, roundedMins, mins);

                int totalMins = 0;
                for (i = 0; i < 6; i++) {
                    byte curMin = mins[i];
                    totalMins += curMin;
                }

                int minCost = roundedMins[0];
                int minMaxLen = roundedMins[5];

                if (minCost < minMaxLen && minCost < roundedMins[1] && minCost < roundedMins[2]) {
                    if (minCost < roundedMins[3] && minCost < roundedMins[4]) {
                        return 0;
                    }
                }

                // Mode 5 wins when it is strictly cheaper than mode 0, or when none of modes 1 to
                // 4 shares the minimum.
                boolean allZeroOrIdx5 = minMaxLen < minCost;
                if (mins[1] + mins[2] + mins[3] + mins[4] == 0) {
                    allZeroOrIdx5 = true;
                }
                if (allZeroOrIdx5) {
                    return 5;
                }

                if (totalMins == 1 && mins[4] > 0) {
                    return 4;
                }
                if (totalMins == 1 && mins[2] > 0) {
                    return 2;
                }
                if (totalMins == 1 && mins[3] > 0) {
                    return 3;
                }

                // Mode 1 needs a lead of at least one whole unit over modes 0, 5, 4 and 2, or the
                // scan reads another character; it then wins if it is also cheaper than mode 3.
                int rearCost = roundedMins[1] + 1;
                if (rearCost >= minCost || rearCost >= minMaxLen || rearCost >= roundedMins[4] || rearCost >= roundedMins[2]) {
                    continue;
                }
                if (roundedMins[1] < roundedMins[3]) {
                    return 1;
                }
                if (roundedMins[1] != roundedMins[3]) {
                    continue;
                }

                // A tie between modes 1 and 3 is settled by scanning ahead, from one past the next
                // unread character, through characters isUnreserved accepts. A carriage return,
                // '*' or '>' found there picks 3, and any other stop picks 1.
                for (int j = offset + steps + 1; j < text.length(); j++) {
                    char lookahead = text.charAt(j);
                    if (lookahead == 13 || lookahead == 42 || lookahead == 62) {
                        return 3;
                    }
                    if (isUnreserved(lookahead) == false) {
                        break;
                    }
                }
                return 1;
            }
        }
    }

    /**
     * The Data Matrix encodation to use from startpos on, by ZXing's look-ahead test
     * (HighLevelEncoder.lookAheadTest, which com.google.zxing:core does not make public).
     */
    public static int lookAhead(CharSequence msg, int startpos, int currentMode) {
        try {
            // getDeclaredMethod also finds non-public methods and setAccessible permits the call;
            // passing null as the receiver works only for a static method.
            java.lang.reflect.Method test = com.google.zxing.datamatrix.encoder.HighLevelEncoder.class
                    .getDeclaredMethod("lookAheadTest", CharSequence.class, int.class, int.class);
            test.setAccessible(true);
            return (Integer) test.invoke(null, msg, startpos, currentMode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appends '?' and the query only when OkHttp reports one. For example, /a?b=1 stays as it is
     * and /a stays /a, while a bare trailing '?' yields /a? because that query is empty, not null.
     */
    public static String pathWithQuery(okhttp3.HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        if (query != null) {
            return path + "?" + query;
        }
        return path;
    }
}
