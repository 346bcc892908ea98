/*
 * Holds one token string; equality and hash code depend only on that token, and toString prints it
 * under the label token through a helper from MediaSessionCompat.d.
 */
package c.d.c.m;

import android.support.v4.media.session.MediaSessionCompat;

import c.d.b.a.e.p.o;

import java.util.Arrays;

public class b_2 {
	public String a;
	@Override
	public int hashCode() {
		// Hashes a one-element array, giving 31 plus the token's hash, so a null token hashes to
		// 31.
		return Arrays.hashCode(new Object[]{a});
	}
	
	public b_2(String token) {
        this.a = token;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof b_2)) {
			return false;
		}
		b_2 other = (b_2) obj;
		return MediaSessionCompat.c(a, other.a);
	}

	@Override
	public String toString() {
        o helper = MediaSessionCompat.d(this);
        helper.a("token", a);
        return helper.toString();
	}
}
