// Stand-in for the maker's babyutil library (not available): the listener type its sounds report to.
package com.obmebex.babyutil.anim;

public class Animator {
    public interface AnimatorListener {
        void onAnimationStart(int mode);

        void onAnimationEnd(int status);
    }
}
