/*
 * Declares a wide set of queries and conversions over this package's types, plus O inherited from
 * o_2. Most methods take one @NotNull argument of type g_2, f_2, k_2, c_2, d_2, j_2, l_2, i_2 or
 * p_2 and return a boolean, an int, or a value from I6, J6, S5 or M6. d_2 extends f_2, and c_2
 * reaches g_2 through h_2, so methods taking f_2 or g_2 also accept those subtypes; separate
 * methods take d_2 or c_2 directly. a_2 implements i_2, so it can be passed to e and k. e, Q, b
 * and x pair their receiver with an int index.
 */
package M6;

import I6.N_2;
import I6.e0_2;
import I6.j0_2;
import I6.l0_2;
import I6.u0_2;
import I6.x_2;

import S5.d0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface m_2 extends o_2 {
    boolean A(@NotNull g_2 value);

    @NotNull
    N_2 B(@NotNull g_2 value);

    boolean C(@NotNull g_2 value);

    @NotNull
    N_2 D(@NotNull f_2 value);

    @NotNull
    e0_2 E(@NotNull g_2 value);

    boolean F(@NotNull f_2 value);

    N_2 H(@NotNull f_2 value);

    @NotNull
    N_2 I(@NotNull d_2 value);

    N_2 J(@NotNull g_2 value);

    boolean K(@NotNull g_2 value);

    boolean L(@NotNull l_2 value, k_2 other);

    d0_2 M(@NotNull p_2 value);

    boolean P(@NotNull k_2 value);

    @NotNull
    j_2 Q(@NotNull f_2 value, int index);

    int R(@NotNull f_2 value);

    @NotNull
    Collection<f_2> T(@NotNull k_2 value);

    boolean U(@NotNull g_2 value);

    u0_2 V(@NotNull j_2 value);

    int W(@NotNull k_2 value);

    boolean X(@NotNull k_2 value);

    boolean Y(@NotNull k_2 first, @NotNull k_2 second);

    boolean Z(@NotNull g_2 value);

    c_2 a(@NotNull N_2 value);

    @NotNull
    q_2 a0(@NotNull j_2 value);

    @NotNull
    l_2 b(@NotNull k_2 value, int index);

    boolean b0(@NotNull k_2 value);

    boolean c(@NotNull g_2 value);

    c_2 c0(@NotNull g_2 value);

    boolean d(@NotNull f_2 value);

    @NotNull
    q_2 d0(@NotNull l_2 value);

    @NotNull
    j_2 e(@NotNull i_2 value, int index);

    boolean e0(@NotNull c_2 value);

    boolean f(@NotNull f_2 value);

    @NotNull
    J6.k_2 f0(@NotNull c_2 value);

    @NotNull
    f_2 g(@NotNull f_2 value);

    boolean g0(@NotNull k_2 value);

    boolean h(@NotNull k_2 value);

    @NotNull
    b_2 h0(@NotNull c_2 value);

    @NotNull
    l0_2 i0(@NotNull f_2 value);

    x_2 j(@NotNull f_2 value);

    /**
     * j0 returns a raw Set, and s below takes a raw ArrayList, so the compiler checks neither
     * element type.
     */
    @NotNull
    Set j0(@NotNull g_2 value);

    int k(@NotNull i_2 value);

    @NotNull
    N_2 k0(@NotNull f_2 value);

    @NotNull
    u0_2 l(@NotNull f_2 value);

    boolean l0(@NotNull c_2 value);

    void m(@NotNull g_2 value, @NotNull k_2 other);

    @NotNull
    N_2 m0(@NotNull d_2 value);

    boolean n0(@NotNull f_2 value);

    @NotNull
    e0_2 o(@NotNull f_2 value);

    u0_2 o0(@NotNull c_2 value);

    @NotNull
    i_2 p(@NotNull g_2 value);

    boolean p0(@NotNull g_2 value);

    boolean q(@NotNull f_2 value);

    boolean r(@NotNull f_2 value);

    @NotNull
    u0_2 s(@NotNull ArrayList list);

    boolean t(@NotNull k_2 value);

    @NotNull
    J6.c_2 u(@NotNull g_2 value);

    boolean v(@NotNull k_2 value);

    boolean w(@NotNull j_2 value);

    j_2 x(@NotNull g_2 value, int index);

    @NotNull
    j0_2 y(@NotNull v6.b_2 value);

    boolean z(@NotNull g_2 value);
}
