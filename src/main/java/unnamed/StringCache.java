/*
 * Interns char-array slices in a 512-slot, direct-mapped cache, so repeated equal slices return
 * the same String instance. Each slot holds one string, and a different slice that hashes to it
 * replaces it.
 */
package unnamed;

final class StringCache {
    private final String[] cache = new String[512];

    public final String intern(char[] chars, int offset, int length) {
        int i;
        int h = 0;
        for (i = offset; i < offset + length; i++) {
            h = (h * 31) + chars[i];
        }
        // Mixes high bits into the low ones before the mask with 511, which only works while the
        // array length stays a power of two.
        h ^= (h >>> 20) ^ (h >>> 12);
        h ^= (h >>> 7) ^ (h >>> 4);
        int index = h & (this.cache.length - 1);
        String match = this.cache[index];
        if (match != null && match.length() == length) {
            i = 0;
            while (i < length) {
                if (match.charAt(i) != chars[offset + i]) {
                    match = new String(chars, offset, length);
                    this.cache[index] = match;
                    break;
                }
                i++;
            }
        } else {
            match = new String(chars, offset, length);
            this.cache[index] = match;
            return match;
        }
        return match;
    }
}
