package databinding

/** The "find me on" screen's binding, under the name the screen uses. */
typealias FindMeOnBinding = xk.FragmentFindMeOnBinding
