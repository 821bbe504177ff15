// Stand-in for the HTTP library's response handler base (not available), under the short name the code uses:
// a(String) receives a successful answer's body.
package com.b.a.a;

import android.util.Log;

public class f {

	public void a(String body) {
		Log.d("HttpResponse", "answer of " + (body == null ? 0 : body.length()) + " chars handled");
	}
}
