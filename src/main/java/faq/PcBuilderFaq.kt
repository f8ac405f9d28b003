/*
 * Pairs each of eight FAQ entries with string resource ids for its question and answer. Because
 * the class is sealed, a when over it can cover every entry.
 */
package faq

import com.ralralor.mec.R

/** The questions the PC builder's landing page answers. */
sealed class PcBuilderFaq(val question: Int, val answer: Int) {
    /**
     * Both values are resource ids and must be resolved with getString before they are shown.
     */
    object FirstQuestion : PcBuilderFaq(R.string.pc_builder_faq_question_1, R.string.pc_builder_faq_answer_1)
    object SecondQuestion : PcBuilderFaq(R.string.pc_builder_faq_question_2, R.string.pc_builder_faq_answer_2)
    object ThirdQuestion : PcBuilderFaq(R.string.pc_builder_faq_question_3, R.string.pc_builder_faq_answer_3)
    object FourthQuestion : PcBuilderFaq(R.string.pc_builder_faq_question_4, R.string.pc_builder_faq_answer_4)
    object FifthQuestion : PcBuilderFaq(R.string.pc_builder_faq_question_5, R.string.pc_builder_faq_answer_5)
    object SixthQuestion : PcBuilderFaq(R.string.pc_builder_faq_question_6, R.string.pc_builder_faq_answer_6)
    object SeventhQuestion : PcBuilderFaq(R.string.pc_builder_faq_question_7, R.string.pc_builder_faq_answer_7)
    object EighthQuestion : PcBuilderFaq(R.string.pc_builder_faq_question_8, R.string.pc_builder_faq_answer_8)
}
