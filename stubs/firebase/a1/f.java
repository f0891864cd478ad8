// Stand-in for ComponentFactory (Firebase components)
package a1;

import s1.t_2;

public interface f {
    Object f(t_2 container);
}
