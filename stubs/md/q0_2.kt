// Stand-in for the sign-in plug-in's multi-factor host interface.
package md

interface q0_2
