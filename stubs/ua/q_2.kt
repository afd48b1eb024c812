// Stand-in for Firebase Auth's multi-factor assertion.
package ua

open class q_2
