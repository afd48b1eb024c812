// Stand-in for Firebase Auth's phone multi-factor assertion.
package ua

class w_2(val a: s_2) : q_2()
