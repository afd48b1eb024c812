// Stand-in for Firebase Auth's TOTP multi-factor assertion.
package ua

class z_2 : q_2()
